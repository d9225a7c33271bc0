package com.caldeto.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.activity.MainActivity;
import com.caldeto.mobile.app.activity.ReplaceActivity;
import com.caldeto.mobile.app.activity.SplashActivity;
import com.caldeto.mobile.app.business.location.MapBusiness;
import com.caldeto.mobile.app.service.DownloadFileService;
import com.caldeto.mobile.app.service.PollingOnlineService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/** 启动、首页与更多、位置上传、分享、关于 / 客服 / 检查更新 */
public class StartJobsTest extends AppTest {

	/** 打开启动页，等 2 秒动画后的版本检查打开下一个界面或弹出更新对话框 */
	private Activity splash() throws Exception {
		int shown = ShadowDialog.getShownDialogs().size();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getShownDialogs().size() > shown);
		return splash;
	}

	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startUpToDateOrPermissionRefused() throws Exception {
		server.data.version.put("AppVersion", "1.0");
		assertEquals(MainActivity.class.getName(), started(splash()));
		// 拒绝读取手机状态的权限，或请求被打断（没有结果）：应用关闭
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		for (int[] grants : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			Intent ask = shadowOf(splash).peekNextStartedActivity();
			Activity perm = next(splash);
			perm.onRequestPermissionsResult(0, new String[grants.length], grants);
			assertEquals(1, shadowOf(perm).getResultCode());
			shadowOf(splash).receiveResult(ask, shadowOf(perm).getResultCode(), null);
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void startOptionalUpdate() throws Exception {
		Activity splash = splash();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(screen(dialog.getWindow().getDecorView()).contains("优化扫描速度"));
		dialog.findViewById(R.id.btShow_sure).performClick();
		assertEquals(LoginActivity.class.getName(), started(splash));
		Intent download = shadowOf(splash).getNextStartedService();
		DownloadFileService service = Robolectric.buildService(DownloadFileService.class, download).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		assertTrue(new File(shadowOf(service).getNextStartedActivity().getData().getPath()).isFile());
		// 安装包与服务器给出的 MD5 不符：不安装，提示下载失败
		DownloadFileService bad = Robolectric.buildService(DownloadFileService.class, download.putExtra("fileMd5", "0")).create().startCommand(0, 1).get();
		waitForToast("下载失败，请稍后重试");
		assertNull(shadowOf(bad).getNextStartedActivity());
		// 新版本号某段为两位数（10.0 对本机 1.0）也提示更新；返回键（同"以后再说"）：打开登录页
		server.data.version.put("AppVersion", "10.0");
		splash = splash();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(LoginActivity.class.getName(), started(splash));
	}

	@Test
	public void startForcedUpdate() throws Exception {
		server.data.version.put("MustUpdate", "1");
		Activity splash = splash();
		ShadowDialog.getLatestDialog().findViewById(R.id.btShow_sure).performClick();
		Dialog down = ShadowDialog.getLatestDialog();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).isFile());
		assertTrue(!down.isShowing());
		assertEquals(100, ((ProgressBar) down.findViewById(R.id.progressBarDown)).getProgress());
		// 一开始下载就取消：不安装
		Activity cancelled = splash();
		ShadowDialog.getLatestDialog().findViewById(R.id.btShow_sure).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btShow_sure).performClick();
		waitForToast("已取消下载");
		// 安装包与服务器给出的 MD5 不符：不安装，提示下载失败
		server.data.version.put("FileMd5", "0");
		Activity tampered = splash();
		ShadowDialog.getLatestDialog().findViewById(R.id.btShow_sure).performClick();
		waitForToast("下载失败，请稍后重试");
		waitForWorkers();
		assertNull(shadowOf(cancelled).getNextStartedActivity());
		assertNull(shadowOf(tampered).getNextStartedActivity());
	}

	@Test
	public void homeAndMoreLoggedOut() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Activity index = home(c.get());
		assertTrue(screen(c.get()).contains("待处理订单： | 0"));
		for (int id : new int[]{R.id.llPendingOrders, R.id.btnIndex_Business_Sum}) {
			click(index, id);
			assertEquals("请先登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		click(c.get(), R.id.rbMore);
		Activity set = c.get().getLocalActivityManager().getActivity("SetActivity");
		assertTrue(screen(c.get()).contains("客服中心"));
		for (int id : new int[]{R.id.myProfileLayout, R.id.messageCenterLayout}) {
			click(set, id);
			assertEquals("请先登陆。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(LoginActivity.class.getName(), started(set));
		// 每 10 秒上报在线状态（没有登录用户不报），主界面关闭时停止
		ShadowAlarmManager alarms = shadowOf((AlarmManager) c.get().getSystemService(Context.ALARM_SERVICE));
		assertEquals(10000, alarms.peekNextScheduledAlarm().interval);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Robolectric.buildService(PollingOnlineService.class, shadowOf(c.get()).getNextStartedService()).create().startCommand(0, 1);
		waitForWorkers();
		assertTrue(server.data.online.isEmpty());
		c.destroy();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/** 登录的快递员：定位给出的两个位置记在本地，轮询服务上传后标为已上传；超出范围的不记；换人登录后记在新用户名下 */
	@Test
	public void positionsUploadedByPolling() throws Exception {
		login("13800000001", "123456");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		double[][] fixes = { { 114.123456, 22.612345 }, { 113.934567, 22.531234 }, { 121.5, 31.2 } };
		for (int i = 0; i < fixes.length; i++) fix(gps, fixes[i][0], fixes[i][1], i + 1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, MapBusiness.queryPersonPositions().size());
		Robolectric.buildService(PollingOnlineService.class).create().startCommand(0, 1);
		waitFor(() -> server.data.positions.containsKey("13800000001") && MapBusiness.queryPersonPositions().isEmpty());
		Set<String> sent = new TreeSet<String>();
		for (JSONObject p : server.data.positions.get("13800000001")) sent.add(p.getString("lcx") + "," + p.getString("lcy"));
		assertEquals("[113.934567,22.531234, 114.123456,22.612345]", sent.toString());
		assertEquals("9774d56d682e549c", server.data.online.get("13800000001"));
		// 退出后换人登录：位置记在新用户名下
		click(main.get(), R.id.llTabMore);
		click(main.get().getLocalActivityManager().getActivity("SetActivity"), R.id.btnExit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> POSApplication.getInstance().getInfo() == null);
		main.destroy();
		login("13800000003", "123456");
		Robolectric.buildActivity(MainActivity.class).setup();
		fix(gps, 113.88, 22.56, 4);
		ShadowLooper.idleMainLooper();
		Robolectric.buildService(PollingOnlineService.class).create().startCommand(0, 1);
		waitFor(() -> server.data.positions.containsKey("13800000003"));
		assertEquals("王芳", server.data.positions.get("13800000003").get(0).getString("name"));
		assertEquals(2, server.data.positions.get("13800000001").size());
	}

	/** 定位给出第 n 个位置，各相隔 61 秒（定位丢掉 60 秒内的第二个） */
	private static void fix(ShadowLocationManager gps, double lng, double lat, int n) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		l.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(61 * n));
		gps.simulateLocation(l);
	}

	@Test
	public void shareApp() throws Exception {
		Activity set = more();
		click(set, R.id.shareWithFriendsLayout);
		Intent chooser = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(set.getString(R.string.app_download), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutServiceAndUpdateCheck() throws Exception {
		Activity set = more();
		click(set, R.id.aboutLayout);
		ActivityController<ReplaceActivity> about = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(set).getNextStartedActivity()).setup();
		assertTrue(screen(about.get()).contains("快递助手 V1.0"));
		// 关掉再打开：是新的界面，不再用关掉的那个
		Fragment closed = about.get().getSupportFragmentManager().findFragmentByTag("AboutFragment");
		about.pause().stop().destroy();
		click(set, R.id.aboutLayout);
		assertNotSame(closed, ((ReplaceActivity) next(set)).getSupportFragmentManager().findFragmentByTag("AboutFragment"));
		click(set, R.id.customerCenterLayout);
		assertTrue(screen(next(set)).contains("客服热线：400-123-4567"));
		click(set, R.id.versionUpdateLayout);
		ActivityController<ReplaceActivity> update = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(set).getNextStartedActivity()).setup();
		waitForText(update.get(), "发现新版本：1.0.1");
		ShadowDialog.getLatestDialog().findViewById(R.id.btShow_sure).performClick();
		assertEquals(DownloadFileService.class.getName(), shadowOf(set).getNextStartedService().getComponent().getClassName());
		click(update.get(), R.id.iv_back);
		update.destroy();
		server.data.version.put("AppVersion", "1.0");
		click(set, R.id.versionUpdateLayout);
		waitForText(next(set), "已是最新版本");
	}
}
