package com.caldeto.mobile.app;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主侧的影子：Robolectric 4.18.1 在 SDK 35 上跑不了 LocalActivityManager（MainActivity 的 ActivityGroup），
 * 这里用 Robolectric 自己建出被嵌入的 Activity，应用代码不变。
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	@Implementation
	@SuppressWarnings("unchecked")
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
		activities.put(id, activity);
		return activity.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}
}
