package com.caldeto.mobile.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查权限
 */
public class PermissionsChecker {
	private final Context context;

	public PermissionsChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	// 缺少其中任一权限时返回true
	public boolean lacksPermissions(String... permissions) {
		for (String permission : permissions) {
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
}
