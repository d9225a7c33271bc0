package com.caldeto.mobile.app.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏（4.4 以上）的着色：在状态栏后面放一个纯色视图
 */
public class SystemBarTintManager {

	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(resId), Gravity.TOP);
		statusBarTintView = new View(activity);
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView, params);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		statusBarTintView.setBackgroundResource(res);
	}
}
