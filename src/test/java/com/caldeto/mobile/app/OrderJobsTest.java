package com.caldeto.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.activity.ReplaceActivity;
import com.caldeto.mobile.app.fragment.order.AllOrderFragment;
import com.caldeto.mobile.app.fragment.order.OrderWaitFragment;
import com.caldeto.mylib.entity.SiteChildInfo;
import com.caldeto.mylib.remotes.PersoncenterRemote;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 订单与业务统计：接单 / 分配、订单记录、订单详情、收件、拒绝、业务统计及其列表、今日排行 */
public class OrderJobsTest extends AppTest {
	private static final String COURIER = "13800000001", MANAGER = "13800000002";

	@Test
	public void takeAndAssignPendingOrder() throws Exception {
		Activity orders = open(loggedInHome(COURIER), R.id.llPendingOrders);
		ListView list = list(orders, OrderWaitFragment.class, "DD20240001");
		item(list, "DD20240001").findViewById(R.id.btnReceive).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm).performClick();
		waitForToast("接单成功，请准时上门取件。");
		waitFor(() -> item(list, "DD20240001").findViewById(R.id.btnAccept).getVisibility() == View.VISIBLE);
		// 网点负责人分配订单，先忘了选快递员
		Activity site = open(loggedInHome(MANAGER), R.id.llPendingOrders);
		ListView all = list(site, OrderWaitFragment.class, "DD20240005");
		item(all, "DD20240005").findViewById(R.id.btnDistribution).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm).performClick();
		waitForToast("请选择快递员！");
		item(all, "DD20240005").findViewById(R.id.btnDistribution).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(site, dialog.findViewById(R.id.rl_name), "王芳");
		dialog.findViewById(R.id.btn_dialog_comfirm).performClick();
		waitForToast("订单分配成功。");
		assertEquals("user-wang", order("DD20240005").getString("staff_guid"));
	}

	@Test
	public void orderRecordsShowStates() throws Exception {
		Activity index = home();
		click(index, R.id.llPendingOrders);
		// 未登录：先请登录
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登陆", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Activity login = next(index);
		type(login, R.id.edtPhone, COURIER);
		type(login, R.id.edtPassword, "123456");
		click(login, R.id.btnLogin);
		index = home(waitForNext(login));
		Activity orders = open(index, R.id.llPendingOrders);
		tap(orders.getWindow().getDecorView(), "订单记录");
		ListView list = list(orders, AllOrderFragment.class, "DD20240004");
		assertTrue(screen(item(list, "DD20240004")).contains("已超时"));
		assertTrue(screen(item(list, "DD20240003")).contains("已接单"));
		assertEquals(-1, row(list, "DD20240006"));
	}

	@Test
	public void orderDetailShowsFieldsAndTakesOrder() throws Exception {
		Activity orders = open(loggedInHome(COURIER), R.id.llPendingOrders);
		ListView list = list(orders, OrderWaitFragment.class, "DD20240001");
		list.performItemClick(null, row(list, "DD20240001"), 0);
		Activity detail = next(orders);
		String shown = screen(detail);
		assertTrue(shown.contains("广州市天河区体育西路191号") && shown.contains("0.5kg") && shown.contains("待接单"));
		assertFalse(detail.findViewById(R.id.btn_accept).isShown());
		click(detail, R.id.btn_receive);
		Dialog receive = ShadowDialog.getLatestDialog();
		// 选了比现在早的时间
		pickTime(receive.findViewById(R.id.rl_time), 0, 0);
		waitForToast("接单时间必须大于当前时间");
		receive.findViewById(R.id.btn_dialog_comfirm).performClick();
		waitForToast("接单成功。");
		assertTrue(detail.findViewById(R.id.btn_accept).isShown());
	}

	@Test
	public void collectAcceptedOrder() throws Exception {
		Activity orders = open(loggedInHome(COURIER), R.id.llPendingOrders);
		item(list(orders, OrderWaitFragment.class, "DD20240003"), "DD20240003").findViewById(R.id.btnAccept).performClick();
		Activity process = next(orders);
		click(process, R.id.btn_accept);
		waitForText(process, "广东省深圳市罗湖区");
		assertEquals("5000.00", text(process, R.id.tv_limit));
		click(process, R.id.btnOk);
		waitForToast("运单号不能为空！");
		type(process, R.id.txtScan, "YT8000000001");
		click(process, R.id.rlSite);
		SiteChildInfo site = new SiteChildInfo();
		site.setStippleGuid("site-ft01");
		site.setPointName("福田车公庙网点");
		shadowOf(process).receiveResult(shadowOf(process).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("sitechild_key", site));
		click(process, R.id.btnOk);
		waitForToast("完成收件。");
		assertTrue(process.isFinishing());
		assertTrue(PersoncenterRemote.queryTrajectory("c-yto", "YT8000000001").getMessage().contains("快递员张伟已揽件"));
	}

	@Test
	public void rejectOrderWithReason() throws Exception {
		Activity orders = open(loggedInHome(COURIER), R.id.llPendingOrders);
		ListView list = list(orders, OrderWaitFragment.class, "DD20240005");
		list.performItemClick(null, row(list, "DD20240005"), 0);
		Activity process = next(orders);
		waitForText(process, "DD20240005");
		assertTrue(process.findViewById(R.id.tv_order_number).getWidth() > 0);
		assertTrue(process.findViewById(R.id.btn_order_reject).getWidth() > 0);
		click(process, R.id.btn_order_reject);
		waitForText(process, "拒绝订单");
		click(process, R.id.btn_finish);
		waitForToast("原因不能为空！");
		click(process, R.id.rl_cause);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(process, R.id.txt_remark, "电话关机");
		click(process, R.id.btn_finish);
		waitForToast("处理成功");
		assertEquals("联系不上寄件人。电话关机", order("DD20240005").getString("reject_reason"));
		// 提交后不等应答就返回
		list.performItemClick(null, row(list, "DD20240001"), 0);
		Activity left = next(orders);
		click(left, R.id.btn_order_reject);
		waitForText(left, "拒绝订单");
		click(left, R.id.rl_cause);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(left, R.id.btn_finish);
		click(left, R.id.iv_back);
		waitForWorkers();
		assertEquals("联系不上寄件人。", order("DD20240001").getString("reject_reason"));
	}

	@Test
	public void businessStatisticsAndTheirLists() throws Exception {
		scan("user-zhang", "0", "YT6000000001");
		Activity index = loggedInHome(COURIER);
		click(index, R.id.btnIndex_Business_Sum);
		ActivityController<ReplaceActivity> shown = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(index).getNextStartedActivity()).setup();
		Activity stats = shown.get();
		click(stats, R.id.radio_three_days);
		click(stats, R.id.btn_query);
		waitFor(() -> stats.findViewById(R.id.llQueryResult).isShown());
		assertEquals("1 | 0 | 5 | 1 | 0 | 1", String.join(" | ", text(stats, R.id.tvAcceptNum), text(stats, R.id.tvSendNum), text(stats, R.id.tvOrderCount),
				text(stats, R.id.tvOrderConfirmNum), text(stats, R.id.tvOrderRejectNum), text(stats, R.id.tvOrderTimeoutNum)));
		// 点了为 0 的已派件
		click(stats, R.id.tvSendNum);
		next(stats);
		waitForToast("没有获取到记录！");
		click(stats, R.id.tvAcceptNum);
		Activity waybills = next(stats);
		waitForText(waybills, "YT6000000001");
		pullToRefresh(waybills);
		assertTrue(screen(waybills).contains("YT6000000001"));
		click(stats, R.id.tvOrderConfirmNum);
		Activity confirmed = next(stats);
		waitForText(confirmed, "DD20240003");
		pullToRefresh(confirmed);
		assertTrue(screen(confirmed).contains("DD20240003") && !screen(confirmed).contains("DD20240001"));
		// 转屏后重建的界面仍显示我的业务页
		shown.recreate();
		waitFor(() -> shown.get().findViewById(R.id.btn_query) != null && shown.get().findViewById(R.id.btn_query).isShown());
	}

	@Test
	public void todayRankings() throws Exception {
		scan("user-wang", "0", "YT7000000001");
		scan("user-wang", "0", "YT7000000002");
		scan("user-zhang", "0", "YT7000000003");
		scan("user-zhang", "1", "YT7000000004");
		Activity stats = open(loggedInHome(COURIER), R.id.btnIndex_Business_Sum);
		View root = stats.getWindow().getDecorView();
		// 断网时看排行
		setNetworkConnected(stats, false);
		tap(root, "今日收件排行");
		waitForToast(stats.getString(R.string.network_not_connected));
		setNetworkConnected(stats, true);
		tap(root, "我的业务");
		tap(root, "今日收件排行");
		waitForText(stats, "我的排名：第2名");
		assertTrue(screen(stats).contains("1 | 王芳 | 收件2件 | 2 | 张伟 | 收件1件"));
		tap(root, "今日派件排行");
		waitForText(stats, "我的排名：第1名");
		assertTrue(screen(stats).contains("张伟 | 派件1件"));
	}

	/** 等到某一页（片段）的列表里出现这段文字，返回该列表 */
	private ListView list(Activity host, Class<?> page, String text) throws Exception {
		ListView[] found = new ListView[1];
		waitFor(() -> {
			for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments())
				if (page.isInstance(f) && f.getView() != null) found[0] = (ListView) f.getView().findViewById(R.id.listView);
			return found[0] != null && row(found[0], text) >= 0;
		});
		return found[0];
	}

	/** 列表中含这段文字的那一行 */
	private static View item(ListView list, String text) {
		return list.getAdapter().getView(row(list, text), null, list);
	}

	/** 点写着这段文字的视图（如标签） */
	private static boolean tap(View v, String text) {
		boolean hit = v instanceof TextView && text.contentEquals(((TextView) v).getText());
		if (hit) v.performClick();
		for (int i = 0; !hit && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) hit = tap(((ViewGroup) v).getChildAt(i), text);
		return hit;
	}

	/** 后台已有的一次今日收件（0）/派件（1）扫描 */
	private void scan(String guid, String type, String no) throws Exception {
		server.data.scans.add(new JSONObject().put("guid", guid).put("type", type).put("billNo", no).put("company_guid", "c-yto")
				.put("stipple_guid", "site-ft01").put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
	}

	/** 后台的订单 */
	private JSONObject order(String code) {
		for (JSONObject o : server.data.orders) if (code.equals(o.optString("OrderCode"))) return o;
		return null;
	}
}
