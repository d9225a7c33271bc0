package com.caldeto.mobile.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.activity.CompanyActivity;
import com.caldeto.mobile.app.activity.MessageNoticeActivity;
import com.caldeto.mobile.app.activity.ReplaceActivity;
import com.caldeto.mobile.app.widget.pullrefresh.PullToRefreshListView;
import com.caldeto.mylib.common.SystemParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** 我的空间（资料、密码、网点、服务时间与范围、快递员、头像）与消息中心（系统消息、订单提醒） */
public class ProfileMessageJobsTest extends AppTest {
	private ActivityController<ReplaceActivity> shown;

	/** 以该账号登录（先退出上一位用户并关掉他的我的空间），从首页头像打开我的空间 */
	private Activity profile(String phone, String name) throws Exception {
		if (shown != null) shown.pause().stop().destroy();
		Activity index = loggedInHome(phone);
		click(index, R.id.ivPhoto);
		shown = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(index).getNextStartedActivity()).setup();
		shadowOf(index).clearNextStartedActivities();
		waitForText(shown.get(), name);
		return shown.get();
	}

	@Test
	public void viewMyProfile() throws Exception {
		Activity p = profile("13800000003", "王芳(未认证)");
		assertTrue(screen(p).contains("圆通速递 | 所属网点： | 福田车公庙网点 | 所在区域： | 广东省深圳市福田区 | 手机号码： | 13800000003"));
		click(p, R.id.tv_name);
		assertEquals(p.getString(R.string.register_add_qq_hint2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		p = profile("13800000002", "张伟 | 13800000001 | 王芳 | 13800000003 | 赵强");
		assertTrue(screen(p).contains("网点名称： | 福田车公庙网点"));
		assertTrue(screen(p).contains("投诉电话： | 0755-83000001"));
		assertTrue(screen(p).contains("服务时间： | 08:30-18:00"));
	}

	@Test
	public void changePassword() throws Exception {
		Activity p = profile("13800000001", "张伟");
		click(p, R.id.edit_password);
		fill(R.id.txt_oldpassword, "123456", R.id.txt_newpassword, "654321", R.id.txt_confirmpassword, "654312");
		waitForToast(p.getString(R.string.lab_password3));
		click(p, R.id.edit_password);
		fill(R.id.txt_oldpassword, "123456", R.id.txt_newpassword, "654321", R.id.txt_confirmpassword, "654321");
		waitForToast("修改成功。");
		POSApplication.getInstance().setInfo(null);
		login("13800000001", "654321");
	}

	@Test
	public void editMyDetails() throws Exception {
		Activity p = profile("13800000001", "张伟");
		click(p, R.id.edit_info);
		fill(R.id.txt_tel, "13800000003");
		waitForToast("该手机号已被其他账号使用");
		// 选了区域又取消，再只改手机号：取消的区域不送出
		click(p, R.id.edit_info);
		pick(p, ShadowDialog.getLatestDialog().findViewById(R.id.llDialogAddress), "广州市", "天河区");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNegative).performClick();
		click(p, R.id.edit_info);
		fill(R.id.txt_tel, "13800000008");
		waitForText(p, "所在区域： | 广东省深圳市福田区 | 手机号码： | 13800000008");
		click(p, R.id.edit_info);
		Dialog d = ShadowDialog.getLatestDialog();
		// 公司列表还没到就离开选择页
		d.findViewById(R.id.llDialogCompany).performClick();
		synchronized (server.data) {
			Robolectric.buildActivity(CompanyActivity.class, shadowOf(p).getNextStartedActivity()).setup().pause().stop().destroy();
		}
		waitForWorkers();
		pick(p, d.findViewById(R.id.llDialogCompany), "中通快递");
		pick(p, d.findViewById(R.id.llDialogAddress), "广州市", "天河区");
		pick(p, d.findViewById(R.id.llDialogSite), "天河体育中心网点");
		((TextView) d.findViewById(R.id.txt_tel)).setText("13800000009");
		d.findViewById(R.id.btnDialogPositive).performClick();
		waitForText(p, "中通快递 | 所属网点： | 天河体育中心网点 | 所在区域： | 广东省广州市天河区 | 手机号码： | 13800000009");
		p = profile("13800000002", "李明");
		click(p, R.id.edit_info2);
		fill(R.id.txt_site_person, "李明亮", R.id.txt_complain_tel, "0755-83000009");
		waitForText(p, "负责人： | 李明亮");
		assertTrue(screen(p).contains("网点名称： | 福田车公庙网点 | 快递公司： | 圆通速递 | 所在区域： | 广东省深圳市福田区"));
		assertTrue(screen(p).contains("投诉电话： | 0755-83000009"));
	}

	@Test
	public void setHoursAndScope() throws Exception {
		Activity p = profile("13800000002", "08:30-18:00");
		click(p, R.id.edit_server_time);
		Dialog d = ShadowDialog.getLatestDialog();
		pickTime(d.findViewById(R.id.txt_profile_server_time_begin), 9, 0);
		pickTime(d.findViewById(R.id.txt_profile_server_time_end), 20, 30);
		d.findViewById(R.id.btnDialogPositive).performClick();
		waitForText(p, "服务时间： | 09:00-20:30");
		click(p, R.id.edit_scope);
		fill(R.id.txt_profile_scope, "");
		waitForToast("请输入收派范围");
		fill(R.id.txt_profile_scope, "车公庙、景田");
		waitForText(p, "收派范围： | 车公庙、景田");
	}

	@Test
	public void addCourier() throws Exception {
		Activity p = profile("13800000002", "赵强");
		click(p, R.id.edit_courier);
		fill(R.id.txt_tel, "13800000008", R.id.txt_scope, "景田");
		waitForToast("快递员姓名不能为空。");
		fill(R.id.txt_name, "钱多多");
		waitForText(p, "钱多多 | 13800000008");
	}

	@Test
	public void changeAvatar() throws Exception {
		Activity p = profile("13800000001", "张伟");
		click(p, R.id.edit_photo);
		Intent gallery = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(p).receiveResult(gallery, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(p).getNextStartedActivity());
		click(p, R.id.edit_photo);
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(p).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
		waitForToast("头像上传成功。");
		String url = server.data.users.get(0).optString("user_imgUrl"); // 种子中的张伟
		assertArrayEquals(Files.readAllBytes(Paths.get(SystemParams.CAMERA_PATH, "avatar.jpg")), new URL(url).openStream().readAllBytes());
	}

	@Test
	public void readNotices() throws Exception {
		Activity set = more();
		click(set, R.id.messageCenterLayout);
		assertEquals("请先登陆。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		login("13800000001", "123456");
		click(set, R.id.messageCenterLayout);
		Activity center = next(set);
		String time = server.data.notices.get(0).optString("time").substring(11, 19);
		waitForText(center, time + " | 您未读消息（1）条。");
		click(center, R.id.llNotice);
		ActivityController<MessageNoticeActivity> shownNotices = Robolectric.buildActivity(MessageNoticeActivity.class, shadowOf(center).getNextStartedActivity()).setup();
		Activity notices = shownNotices.get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitForText(notices, "春节期间圆通速递正常收派");
		waitForText(notices, "系统将于今晚23:00至24:00升级维护，请提前上传扫描数据。 | 未读");
		waitFor(() -> choose(notices.getWindow().getDecorView(), "系统将于今晚"));
		waitForText(notices, "消息详情 | " + server.data.notices.get(0).optString("time") + " | 系统将于今晚");
		waitFor(() -> "1".equals(server.data.notices.get(0).optString("msg_state")));
		click(notices, R.id.iv_back);
		pullToRefresh(notices);
		waitForText(notices, "没有查询到数据！");
		waitForText(notices, "请提前上传扫描数据。 | " + server.data.notices.get(1).optString("time"));
		// 滚到第二页时断网：加载结束，联网后再滚动取到的仍是第二页
		for (int i = 0; i < 22; i++)
			server.data.notices.add(new JSONObject().put("msg_id", "n" + i).put("user_guid", "user-zhang").put("msg_state", "0")
					.put("time", String.format("2024-01-01 00:00:%02d", i)).put("remark", "通知" + i));
		pullToRefresh(notices);
		PullToRefreshListView unread = listWith(notices, "通知14");
		scrollToEnd(unread);
		setNetworkConnected(notices, false);
		scrollToEnd(unread);
		waitForToast(notices.getString(R.string.network_not_connected));
		setNetworkConnected(notices, true);
		scrollToEnd(unread);
		waitFor(() -> row(unread.getRefreshableView(), "通知0") >= 0);
		// 转屏后重建的界面仍显示两页
		shownNotices.recreate();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitForText(shownNotices.get(), "春节期间圆通速递正常收派");
	}

	@Test
	public void readOrderReminders() throws Exception {
		login("13800000001", "123456");
		Activity set = more();
		click(set, R.id.messageCenterLayout);
		ActivityController<ReplaceActivity> opened = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(set).getNextStartedActivity()).setup();
		Activity center = opened.get();
		waitForText(center, "您有2条未读订单 。");
		setNetworkConnected(center, false);
		click(center, R.id.llOrderHelper);
		Activity offline = next(center);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitForToast(center.getString(R.string.network_not_connected));
		assertFalse(screen(offline).contains("正在刷新"));
		offline.onBackPressed();
		setNetworkConnected(center, true);
		click(center, R.id.llOrderHelper);
		Activity orders = next(center);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// 未读页列出两条，已读页为空；打开一条未读的，显示详情并标为已读
		waitForText(orders, "订单助手 | 未读 | 已读 | ");
		waitForText(orders, "DD20240003 | 未读");
		waitForText(orders, "没有查询到数据！");
		waitFor(() -> choose(orders.getWindow().getDecorView(), "DD20240003"));
		waitForText(orders, "订单提醒详情");
		assertTrue(screen(orders).contains("您有新的上门取件订单，请及时接单。 | 订单编号：DD20240003\n下单时间："));
		assertTrue(screen(orders).contains("寄件人：何经理\n寄件人电话：13900000003"));
		waitFor(() -> "1".equals(server.data.messages.get(2).optString("msg_state")));
		click(orders, R.id.iv_back);
		pullToRefresh(orders);
		waitForText(orders, "DD20240003 | 已读");
		waitFor(() -> screen(orders).contains("DD20240002 | 未读") && !screen(orders).contains("DD20240003 | 未读"));
		// 重新打开消息中心，未读数少一条
		opened.pause().stop().destroy();
		click(set, R.id.messageCenterLayout);
		Activity again = next(set);
		waitForText(again, "您有1条未读订单 。");
		assertSame(again, again.findViewById(R.id.llOrderHelper).getContext());
		// 滚到底后下拉刷新，再滚动仍能加载到最后
		for (int i = 0; i < 17; i++)
			server.data.messages.add(new JSONObject().put("msg_id", "dx" + i).put("user_guid", "user-zhang").put("msg_state", "0")
					.put("msg_time", String.format("2024-01-01 00:00:%02d", i)).put("order_code", String.format("DX%02d", i)).put("msg_remark", "提醒"));
		pullToRefresh(orders);
		PullToRefreshListView unread = listWith(orders, "DX10");
		scrollToEnd(unread);
		scrollToEnd(unread);
		assertTrue(row(unread.getRefreshableView(), "DX00") >= 0);
		pullToRefresh(orders);
		waitFor(() -> row(unread.getRefreshableView(), "DX09") < 0);
		scrollToEnd(unread);
		scrollToEnd(unread);
		assertTrue(row(unread.getRefreshableView(), "DX00") >= 0);
	}

	/** 等到界面上某个可刷新列表里有这段文字，返回该列表 */
	private PullToRefreshListView listWith(Activity activity, String text) throws Exception {
		PullToRefreshListView[] found = new PullToRefreshListView[1];
		waitFor(() -> (found[0] = listWith(activity.getWindow().getDecorView(), text)) != null);
		return found[0];
	}

	private static PullToRefreshListView listWith(View v, String text) {
		if (v instanceof PullToRefreshListView && row(((PullToRefreshListView) v).getRefreshableView(), text) >= 0) return (PullToRefreshListView) v;
		PullToRefreshListView found = null;
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = listWith(((ViewGroup) v).getChildAt(i), text);
		return found;
	}

	/** 像用户一样把列表滚到底（滚动加载下一批） */
	private static void scrollToEnd(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		pull.onScroll(list, 1, list.getCount() - 1, list.getCount());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
