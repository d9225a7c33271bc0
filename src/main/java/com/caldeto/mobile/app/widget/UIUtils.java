package com.caldeto.mobile.app.widget;

import android.content.Context;

/**
 * 界面尺寸工具
 */
public class UIUtils {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
