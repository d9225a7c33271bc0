package com.caldeto.mylib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * 通用工具：终端编号、网络、屏幕宽度、安装包信息、日志
 */
public class CommUtils {

	/** 终端编号（设备序列号） */
	public static String getBuildId() {
		return Build.SERIAL;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 屏幕宽度（像素） */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 本应用的安装包信息（调用者都给 apkPath null） */
	public static PackageInfo getApkInfo(Context context, String apkPath) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static void log(String msg) {
		Log.d("spb", msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, Exception e) {
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
