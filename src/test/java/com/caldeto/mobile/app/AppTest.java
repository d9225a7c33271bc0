package com.caldeto.mobile.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mylib.common.SystemParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.StubServer;

/**
 * 界面测试的底座：启动后台替身并把 SystemParams 指向它，像用户一样授予读取手机状态的权限，
 * 再提供等待后台线程、点击、输入与读屏的小工具。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startBackEnd() {
		server = StubServer.start();
		SystemParams.URL = server.url() + "/AppHandler.ashx";
		SystemParams.URL_FILE = server.url() + "/appfileupload.ashx";
		SystemParams.URL_USER = server.url() + "/OnlineStatus.aspx";
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** 每个测试如同新启动的进程：清空界面单例（静态字段 fragment），否则它仍挂在上个测试未销毁的界面上 */
	@Before
	public void freshSingletons() throws Exception {
		for (String c : new String[] { "register.RegisterFragment", "order.OrderBaseFragment", "index.QueryOrderFragment", "index.QueryHeaderFragment",
				"set.AboutFragment", "set.MessageCenterFragment", "set.ServiceCenterFragment", "set.MyProfileFragment", "set.UpdateVersionFragment", "comm.PasswordFindFragment" }) {
			java.lang.reflect.Field f = Class.forName("com.caldeto.mobile.app.fragment." + c).getDeclaredField("fragment");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stopBackEnd() {
		server.stop();
	}

	/** 推进主线程并等后台线程，直到条件成立 */
	protected void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			Thread.sleep(20);
		}
		fail("等待超时");
	}

	/** 等到界面上出现这段文字 */
	protected void waitForText(Activity activity, String text) throws Exception {
		waitFor(() -> screen(activity).contains(text));
	}

	/** 等到最新的提示是这段文字 */
	protected void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 打开 from 启动的下一个界面 */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) fail("没有打开新界面");
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 像用户一样在登录页登录，等到登录用户已记下 */
	protected void login(String phone, String password) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edtPhone, phone);
		type(login, R.id.edtPassword, password);
		click(login, R.id.btnLogin);
		waitFor(() -> POSApplication.getInstance().getInfo() != null);
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** 界面上所有可见的文字 */
	public static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	public static String screen(View view) {
		StringBuilder sb = new StringBuilder();
		texts(view, sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
