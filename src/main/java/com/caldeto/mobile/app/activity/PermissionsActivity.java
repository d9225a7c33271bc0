package com.caldeto.mobile.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 申请权限：拒绝时返回1，授予时返回0
 */
public class PermissionsActivity extends Activity {
	private static final String EXTRA_PERMISSIONS = "permissions";

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		int result = grantResults.length == 0 ? 1 : 0;// 请求被打断时没有结果，按拒绝处理
		for (int grant : grantResults) {
			if (grant != PackageManager.PERMISSION_GRANTED) {
				result = 1;
			}
		}
		setResult(result);
		finish();
	}
}
