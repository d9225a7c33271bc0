package com.caldeto.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** 账号：登录、退出、找回密码、注册快递员、注册网点负责人，选择快递公司 / 地区 / 网点 */
public class AccountJobsTest extends AppTest {
	/** 最近打开的注册界面 */
	private ActivityController<RegisterActivity> registration;

	@Test
	public void logIn() throws Exception {
		Activity login = loginScreen();
		type(login, R.id.edtPhone, "13800000001");
		type(login, R.id.edtPassword, "654321");
		click(login, R.id.btnLogin);
		waitForToast("密码错误，请重新输入");
		type(login, R.id.edtPassword, "123456");
		click(login, R.id.btnLogin);
		Activity index = home(waitForNext(login));
		waitFor(() -> "4".equals(text(index, R.id.tvPendingOrderNum)));
		assertTrue(index.findViewById(R.id.tvPendingOrderNum).getWidth() > 0);
		assertEquals("张伟", POSApplication.getInstance().getInfo().getName());
		assertEquals("13800000001", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.edtPhone));
	}

	@Test
	public void logOut() throws Exception {
		login("13800000001", "123456");
		Activity set = more();
		click(set, R.id.btnExit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出当前账号吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(POSApplication.getInstance().getInfo());
		click(set, R.id.btnExit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> POSApplication.getInstance().getInfo() == null);
		assertTrue(next(set) instanceof LoginActivity);
		set = more();
		assertEquals("登录", text(set, R.id.btnExit));
		click(set, R.id.btnExit);
		assertTrue(next(set) instanceof LoginActivity);
	}

	@Test
	public void recoverPassword() throws Exception {
		Activity login = loginScreen();
		click(login, R.id.btnFindPassword);
		Activity find = next(login);
		type(find, R.id.edtPhone, "13800000003");
		type(find, R.id.edtVerifyCody, "123456");
		click(find, R.id.btnNext);
		waitForToast("手机校验失败，没有找到用户。");
		click(find, R.id.btnGetVerifyCode);
		waitFor(() -> server.data.outbox.containsKey("13800000003"));
		Thread.sleep(300);// 等 010 的应答交回界面（记下用户，界面上不显示）
		shadowOf(Looper.getMainLooper()).idle();
		type(find, R.id.edtVerifyCody, server.data.outbox.get("13800000003"));
		click(find, R.id.btnNext);
		waitFor(() -> find.findViewById(R.id.edtPassword2) != null);
		type(find, R.id.edtPassword, "654321");
		type(find, R.id.edtPassword2, "654321");
		click(find, R.id.btnNext);
		waitForToast("密码设置成功。");
		assertTrue(find.isFinishing());
		type(login, R.id.edtPhone, "13800000003");
		type(login, R.id.edtPassword, "654321");
		click(login, R.id.btnLogin);
		waitFor(() -> POSApplication.getInstance().getInfo() != null);
	}

	@Test
	public void registerCourier() throws Exception {
		Activity reg = register("13800000009", R.id.cbCourier);
		type(reg, R.id.edtUserName, "钱七");
		pick(reg, reg.findViewById(R.id.rlCompany), "圆通速递");
		pick(reg, reg.findViewById(R.id.rlArea), "广东省", "深圳市", "福田区");
		pick(reg, reg.findViewById(R.id.rlSite), "福田车公庙网点");
		click(reg, R.id.btnNext);
		waitFor(() -> reg.findViewById(R.id.txt_waybill_no) != null);
		type(reg, R.id.txt_scope, "车公庙");
		click(reg, R.id.btnNext);
		waitForToast("快递单号不能为空");
		type(reg, R.id.txt_waybill_no, "YT3000000001");
		click(reg, R.id.btnNext);
		waitForText(profile(reg), "钱七");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000009", text(login, R.id.edtPhone));
		type(login, R.id.edtPassword, "123456");
		click(login, R.id.btnLogin);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void registerOutletOwner() throws Exception {
		// 提交后不等应答就按返回键离开，再关掉这个注册界面
		Activity left = outletHours("13800000013", "吴十", "景田网点", "深圳市福田区景田路1号");
		type(left, R.id.edtScope, "景田");
		click(left, R.id.btnCompleteRegister);
		left.onBackPressed();
		waitForWorkers();
		assertTrue(server.data.sites.stream().anyMatch(s -> "景田网点".equals(s.optString("point_name"))));
		registration.pause().stop().destroy();
		Activity reg = outletHours("13800000010", "孙八", "香蜜湖网点", "深圳市福田区香蜜湖路2号");
		type(reg, R.id.edtScope, "香蜜湖");
		click(reg, R.id.btnAdd);
		fill(R.id.txt_name, "周九");
		waitForToast("快递员电话不能为空。");
		fill(R.id.txt_tel, "13800000011", R.id.txt_scope, "香蜜湖");
		click(reg, R.id.btnCompleteRegister);
		waitForText(profile(reg), "周九");
	}

	@Test
	public void pickCompanyAreaAndOutlet() throws Exception {
		Activity reg = register("13800000012", R.id.cbCourier);
		click(reg, R.id.rlSite);
		waitForToast("请选择快递公司");
		pick(reg, reg.findViewById(R.id.rlCompany), "圆通速递");
		click(reg, R.id.rlSite);
		waitForToast("请选择所在区域");
		pick(reg, reg.findViewById(R.id.rlArea), "广东省", "深圳市", "福田区");
		pick(reg, reg.findViewById(R.id.rlSite), "福田车公庙网点");
		assertEquals("圆通速递 广东省深圳市福田区 福田车公庙网点",
				text(reg, R.id.labCompany) + " " + text(reg, R.id.labArea) + " " + text(reg, R.id.labSite));
		// 换了区域或公司，原选的网点不再算数
		pick(reg, reg.findViewById(R.id.rlArea), "广东省", "深圳市", "南山区");
		assertEquals("", text(reg, R.id.labSite));
		pick(reg, reg.findViewById(R.id.rlSite), "南山科技园网点");
		pick(reg, reg.findViewById(R.id.rlCompany), "中通快递");
		assertEquals("", text(reg, R.id.labSite));
		// 关掉注册界面再打开，是新的一页
		registration.pause().stop().destroy();
		assertEquals("", text(open(loginScreen(), R.id.btnRegister), R.id.edtPhone));
	}

	/** 未登录时从首页头像进入登录页 */
	private Activity loginScreen() throws Exception {
		return open(home(), R.id.ivPhoto);
	}

	/** 注册前两步：手机号与短信验证码，密码与用户类型；停在下一步的页面 */
	private Activity register(String phone, int role) throws Exception {
		Activity login = loginScreen();
		click(login, R.id.btnRegister);
		registration = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		Activity reg = registration.get();
		type(reg, R.id.edtPhone, phone);
		click(reg, R.id.btnGetVerifyCode);
		waitFor(() -> server.data.outbox.containsKey(phone));
		type(reg, R.id.edtVerifyCody, server.data.outbox.get(phone));
		click(reg, R.id.btnNext);
		waitFor(() -> reg.findViewById(R.id.edtPassword2) != null);
		type(reg, R.id.edtPassword, "123456");
		type(reg, R.id.edtPassword2, "123456");
		click(reg, role);
		click(reg, R.id.btnNext);
		waitFor(() -> reg.findViewById(R.id.edtUserName) != null);
		return reg;
	}

	/** 注册网点负责人：填好姓名、网点、公司与地区，停在营业时间（已选 8:00-20:00）的页面 */
	private Activity outletHours(String phone, String name, String site, String address) throws Exception {
		Activity reg = register(phone, R.id.cbSiteOwner);
		type(reg, R.id.edtUserName, name);
		type(reg, R.id.edtSiteName, site);
		type(reg, R.id.edtAddress, address);
		pick(reg, reg.findViewById(R.id.rlCompany), "圆通速递");
		pick(reg, reg.findViewById(R.id.rlArea), "广东省", "深圳市", "福田区");
		click(reg, R.id.btnNext);
		waitFor(() -> reg.findViewById(R.id.edtScope) != null);
		pickTime(reg.findViewById(R.id.edtServiceTimeBegin), 8, 0);
		pickTime(reg.findViewById(R.id.edtServiceTimeEnd), 20, 0);
		return reg;
	}

	/** 注册完成：已登录，首页自动打开"我的资料" */
	private Activity profile(Activity reg) throws Exception {
		return waitForNext(home(waitForNext(reg)));
	}
}
