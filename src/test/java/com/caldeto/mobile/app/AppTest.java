package com.caldeto.mobile.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.activity.MainActivity;
import com.caldeto.mobile.app.widget.pullrefresh.PullToRefreshListView;
import com.caldeto.mylib.common.SystemParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.StubServer;

/**
 * 界面测试的底座：启动后台替身并把 SystemParams 指向它，像用户一样授予读取手机状态的权限，
 * 再提供等待后台线程、点击、输入与读屏的小工具。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public abstract class AppTest {
	protected StubServer server;
	/** 断网前的网络，恢复时交回 */
	private NetworkInfo network;

	@Before
	public void startBackEnd() {
		server = StubServer.start();
		SystemParams.URL = server.url() + "/AppHandler.ashx";
		SystemParams.URL_FILE = server.url() + "/appfileupload.ashx";
		SystemParams.URL_USER = server.url() + "/OnlineStatus.aspx";
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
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

	/** 先等应用的后台线程做完，免得其应答落到下一个测试里 */
	@After
	public void stopBackEnd() throws Exception {
		waitForWorkers();
		server.stop();
	}

	/** 等应用的后台线程（new Thread()，名为 Thread-N）做完、其应答在主线程处理完 */
	protected void waitForWorkers() throws Exception {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Thread-"))
				&& shadowOf(Looper.getMainLooper()).isIdle());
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

	/** 等到 from 启动了下一个界面（如后台应答之后），打开它 */
	protected <T extends Activity> T waitForNext(Activity from) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	/** 像用户一样在登录页登录，等到登录用户已记下 */
	protected void login(String phone, String password) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edtPhone, phone);
		type(login, R.id.edtPassword, password);
		click(login, R.id.btnLogin);
		waitFor(() -> POSApplication.getInstance().getInfo() != null);
	}

	/** 以该账号（密码 123456）登录（先清掉上一位用户，login 才等到新的登录），打开首页 */
	protected Activity loggedInHome(String phone) throws Exception {
		POSApplication.getInstance().setInfo(null);
		login(phone, "123456");
		return home();
	}

	/** 打开应用的主界面，返回其中嵌入的首页 */
	protected static Activity home() {
		return home(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** 主界面中嵌入的首页 */
	protected static Activity home(Activity main) {
		return ((MainActivity) main).getLocalActivityManager().getActivity("IndexActivity");
	}

	/** 打开主界面，点"更多"，返回嵌入的更多页 */
	protected Activity more() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.llTabMore);
		return main.getLocalActivityManager().getActivity("SetActivity");
	}

	/** 点 from 上的入口，返回它打开的界面 */
	protected Activity open(Activity from, int entry) throws Exception {
		click(from, entry);
		return next(from);
	}

	/** 点 field 打开 from 要结果的选择页，依次点显示这些文字的项，把选好的结果交回 from */
	protected void pick(Activity from, View field, String... items) throws Exception {
		field.performClick();
		Intent asked = shadowOf(from).peekNextStartedActivity();
		Activity picker = next(from);
		for (String item : items) waitFor(() -> choose(picker.getWindow().getDecorView(), item));
		shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** 点列表或网格中显示这段文字的一项 */
	protected static boolean choose(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return false;
		int i = v instanceof AdapterView ? row((AdapterView<?>) v, text) : -1;
		if (i >= 0) return ((AdapterView<?>) v).performItemClick(null, i, 0) || true;
		for (i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (choose(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	/** 列表中含这段文字的行号，没有为 -1 */
	protected static int row(AdapterView<?> list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (screen(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		return -1;
	}

	/** 点 field 打开时间选择框，选 hour:minute 并确定 */
	protected static void pickTime(View field, int hour, int minute) {
		field.performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** 在最新的对话框里依次填入（id、文字交替），再按确定 */
	protected static void fill(Object... idText) {
		Dialog d = ShadowDialog.getLatestDialog();
		for (int i = 0; i < idText.length; i += 2) ((TextView) d.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		d.findViewById(R.id.btnDialogPositive).performClick();
	}

	/** 像用户下拉一样刷新界面上（先等它显示好）的每个列表，等 SwipeRefreshLayout 的列表重新载入 */
	protected void pullToRefresh(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
		pullDown(root);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> !refreshing(root));
	}

	private static void pullDown(View v) {
		if (v instanceof SwipeRefreshLayout) {
			((SwipeRefreshLayout) v).setRefreshing(true);
			((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(v, "mListener")).onRefresh();
		}
		if (v instanceof PullToRefreshListView) ((PullToRefreshListView) v).doPullRefreshing(true, 0);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pullDown(((ViewGroup) v).getChildAt(i));
	}

	private static boolean refreshing(View v) {
		if (v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing()) return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (refreshing(((ViewGroup) v).getChildAt(i))) return true;
		return false;
	}

	/** 像用户开关网络一样断网（false）或恢复（true） */
	protected void setNetworkConnected(Context context, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!connected) network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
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
