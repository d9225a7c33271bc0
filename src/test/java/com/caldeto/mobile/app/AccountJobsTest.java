package com.caldeto.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 账号：登录、退出、找回密码、注册快递员、注册网点负责人，选择快递公司 / 地区 / 网点 */
public class AccountJobsTest extends AppTest {

	@Test
	public void logIn() throws Exception {
		Activity login = loginScreen();
		type(login, R.id.edtPhone, "13800000001");
		type(login, R.id.edtPassword, "654321");
		click(login, R.id.btnLogin);
		waitForToast("密码错误，请重新输入");
		type(login, R.id.edtPassword, "123456");
		click(login, R.id.btnLogin);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity index = ((MainActivity) next(login)).getLocalActivityManager().getActivity("IndexActivity");
		waitFor(() -> "4".equals(text(index, R.id.tvPendingOrderNum)));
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
		pick(reg, R.id.rlCompany, R.id.listView, 0);
		pick(reg, R.id.rlArea, R.id.gvList, 2, 1, 1);
		pick(reg, R.id.rlSite, R.id.listView, 0);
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
		Activity reg = register("13800000010", R.id.cbSiteOwner);
		type(reg, R.id.edtUserName, "孙八");
		type(reg, R.id.edtSiteName, "香蜜湖网点");
		type(reg, R.id.edtAddress, "深圳市福田区香蜜湖路2号");
		pick(reg, R.id.rlCompany, R.id.listView, 0);
		pick(reg, R.id.rlArea, R.id.gvList, 2, 1, 1);
		click(reg, R.id.btnNext);
		waitFor(() -> reg.findViewById(R.id.edtScope) != null);
		time(reg, R.id.edtServiceTimeBegin, 8);
		time(reg, R.id.edtServiceTimeEnd, 20);
		type(reg, R.id.edtScope, "香蜜湖");
		click(reg, R.id.btnAdd);
		Dialog staff = ShadowDialog.getLatestDialog();
		((TextView) staff.findViewById(R.id.txt_name)).setText("周九");
		staff.findViewById(R.id.btnDialogPositive).performClick();
		waitForToast("快递员电话不能为空。");
		((TextView) staff.findViewById(R.id.txt_tel)).setText("13800000011");
		((TextView) staff.findViewById(R.id.txt_scope)).setText("香蜜湖");
		staff.findViewById(R.id.btnDialogPositive).performClick();
		click(reg, R.id.btnCompleteRegister);
		waitForText(profile(reg), "周九");
	}

	@Test
	public void pickCompanyAreaAndOutlet() throws Exception {
		Activity reg = register("13800000012", R.id.cbCourier);
		click(reg, R.id.rlSite);
		waitForToast("请选择快递公司");
		pick(reg, R.id.rlCompany, R.id.listView, 0);
		click(reg, R.id.rlSite);
		waitForToast("请选择所在区域");
		pick(reg, R.id.rlArea, R.id.gvList, 2, 1, 1);
		pick(reg, R.id.rlSite, R.id.listView, 0);
		assertEquals("圆通速递 广东省深圳市福田区 福田车公庙网点",
				text(reg, R.id.labCompany) + " " + text(reg, R.id.labArea) + " " + text(reg, R.id.labSite));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 未登录时从首页头像进入登录页 */
	private Activity loginScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity index = main.getLocalActivityManager().getActivity("IndexActivity");
		click(index, R.id.ivPhoto);
		return next(index);
	}

	/** 首页的"更多" */
	private Activity more() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.llTabMore);
		return main.getLocalActivityManager().getActivity("SetActivity");
	}

	/** 注册前两步：手机号与短信验证码，密码与用户类型；停在下一步的页面 */
	private Activity register(String phone, int role) throws Exception {
		Activity login = loginScreen();
		click(login, R.id.btnRegister);
		Activity reg = next(login);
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

	/** 点 row 打开选择界面，在各级列表 list 上依次点 rows 行，把选择交回 host */
	private void pick(Activity host, int row, int list, int... rows) throws Exception {
		click(host, row);
		Activity picker = next(host);
		for (int i : rows) {
			waitFor(() -> ((AdapterView<?>) picker.findViewById(list)).getCount() > i);
			((AdapterView<?>) picker.findViewById(list)).performItemClick(null, i, i);
		}
		shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** 在服务时间的时间选择框里选 hour 点整 */
	private void time(Activity activity, int id, int hour) {
		click(activity, id);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** 注册完成：已登录，首页自动打开"我的资料" */
	private Activity profile(Activity reg) throws Exception {
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		Activity index = ((MainActivity) next(reg)).getLocalActivityManager().getActivity("IndexActivity");
		waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		return next(index);
	}
}
