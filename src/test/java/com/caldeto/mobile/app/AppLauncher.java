package com.caldeto.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.caldeto.mobile.app.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * 启动：在 Robolectric 里运行应用（不在默认测试里），对着后台替身打开启动页，跟着应用打开的界面走，
 * 打印每个界面和对话框显示的内容；更新对话框选"下次更新"，登录页用种子数据里的快递员登录。命令见 README。
 */
public class AppLauncher extends AppTest {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (activity != null) {
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			Thread.sleep(1500);
			ShadowLooper.idleMainLooper();
			System.out.println("【" + activity.getClass().getSimpleName() + "】" + screen(activity));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  对话框：" + screen(dialog.getWindow().getDecorView()));
				dialog.findViewById(R.id.btShow_cancle).performClick();
			}
			if (activity.findViewById(R.id.btnLogin) != null) {
				type(activity, R.id.edtPhone, "13800000001");
				type(activity, R.id.edtPassword, "123456");
				click(activity, R.id.btnLogin);
				Thread.sleep(1500);
				ShadowLooper.idleMainLooper();
			}
			activity = shadowOf(activity).peekNextStartedActivity() == null ? null : next(activity);
		}
		System.out.println("短信验证码发件箱：" + server.data.outbox);
	}
}
