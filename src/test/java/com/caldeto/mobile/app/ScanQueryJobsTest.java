package com.caldeto.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.activity.ReplaceActivity;
import com.caldeto.mylib.entity.Area;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** 首页的扫描与查询：收件扫描、发件扫描、物流轨迹、网点查询、业务介绍、首页单量 */
public class ScanQueryJobsTest extends AppTest {

	@Test
	public void receiveScanReadsBarcodeAndSends018() throws Exception {
		login("13800000001", "123456");
		Activity accept = open(home(), R.id.btnIndex_AcceptScan);
		type(accept, R.id.txtScan, "12345");
		click(accept, R.id.btnOk);
		waitForToast("单号为空或少于6位");
		String no = "YT" + System.nanoTime();
		click(accept, R.id.btnScan);
		Activity capture = next(accept);
		BitMatrix bars = new Code128Writer().encode(no, BarcodeFormat.CODE_128, 640, 480);
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		for (int i = 0; i < 640 * 480; i++) nv21[i] = (byte) (bars.get(i % 640, i / 640) ? 0 : 255);
		shadowOf((Camera) ReflectionHelpers.getField(capture, "camera")).invokePreviewCallback(nv21);
		assertTrue(capture.isFinishing());
		shadowOf(accept).receiveResult(capture.getIntent(), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		click(accept, R.id.btnOk);
		waitForText(accept, no);
		waitFor(() -> server.data.scans.toString().contains(no));
	}

	@Test
	public void dispatchScanKeptLocallyAndDuplicateRefused() throws Exception {
		String no = "ZT" + System.nanoTime();
		Activity send = open(home(), R.id.btnIndex_SendScan);
		type(send, R.id.txtScan, no);
		click(send, R.id.btnOk);
		waitForText(send, no);
		Activity again = open(home(), R.id.btnIndex_SendScan);
		waitForText(again, no);
		type(again, R.id.txtScan, no);
		click(again, R.id.btnOk);
		waitForToast("单号重复，请重新扫描。");
		assertTrue(server.data.scans.isEmpty());
	}

	@Test
	public void trackNewestFirst() throws Exception {
		String no = "YT" + System.nanoTime();
		server.data.scans.add(new JSONObject().put("guid", "user-zhang").put("type", "0").put("billNo", no).put("createTime", "2024-05-01 09:00:00").put("company_guid", "c-yto"));
		server.data.scans.add(new JSONObject().put("guid", "user-zhang").put("type", "1").put("billNo", no).put("createTime", "2024-05-02 10:00:00").put("company_guid", "c-yto"));
		login("13800000001", "123456");
		Activity query = open(home(), R.id.btnIndex_Query_A);
		click(query, R.id.btn_query);
		waitForToast("快递单号不能为空");
		type(query, R.id.txt_order_input_waybill_id, no);
		click(query, R.id.btn_query);
		waitForText(query, "2024-05-01 09:00:00");
		assertTrue(screen(query).matches(".*2024-05-02 10:00:00 \\| .*正在派件.*2024-05-01 09:00:00 \\| .*已揽件.*"));
	}

	@Test
	public void outletSearchAndDetail() throws Exception {
		login("13800000002", "123456");
		Activity index = home();
		click(index, R.id.btnIndex_Query_Stipple);
		ActivityController<ReplaceActivity> shown = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(index).getNextStartedActivity()).setup();
		Activity query = shown.get();
		click(query, R.id.btn_query);
		waitForToast("请选择所在区域");
		click(query, R.id.rl_select_area);
		Area area = new Area();
		area.setCode("440304");
		area.setName("福田区");
		shadowOf(query).receiveResult(shadowOf(query).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("area_key", area));
		type(query, R.id.txt_key, "车公庙");
		click(query, R.id.btn_query);
		waitForText(query, "福田车公庙网点");
		ListView list = (ListView) query.findViewById(R.id.listView);
		list.performItemClick(null, 0, 0);
		waitForText(query, "【圆通速递】福田车公庙网点");
		assertTrue(screen(query).contains("深南大道以南"));
		// 关掉再打开：界面属于新打开的那一个
		shown.pause().stop().destroy();
		Activity again = open(index, R.id.btnIndex_Query_Stipple);
		assertSame(again, again.findViewById(R.id.listView).getContext());
	}

	@Test
	public void businessIntroductionTabs() throws Exception {
		Activity index = home();
		click(index, R.id.btnIndex_Money);
		ActivityController<ReplaceActivity> shown = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(index).getNextStartedActivity()).setup();
		Activity intro = shown.get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) intro.findViewById(R.id.tab_Fragment_title)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		tabs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) intro.findViewById(R.id.vp_Fragment_pager)).getCurrentItem());
		waitForText(intro, intro.getString(R.string.money_stipple_content));
		// 转屏后重建的界面仍显示各页
		shown.recreate();
		waitForText(shown.get(), intro.getString(R.string.money_advances_content));
	}

	@Test
	public void homeCountAfterLogin() throws Exception {
		Activity index = home();
		assertEquals("0", text(index, R.id.tvPendingOrderNum));
		click(index, R.id.llPendingOrders);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitForNext(index) instanceof LoginActivity);
		login("13800000001", "123456");
		Activity home = home();
		waitFor(() -> "4".equals(text(home, R.id.tvPendingOrderNum)));
		assertEquals(R.drawable.ic_photo, shadowOf(((ImageView) home.findViewById(R.id.ivPhoto)).getDrawable()).getCreatedFromResId());
	}
}
