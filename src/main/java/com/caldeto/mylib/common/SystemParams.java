/*
 * Process-wide settings held in public non-final static fields, so any code can read or reassign
 * them at runtime. They cover service endpoints, scan and selection values, storage folders and a
 * default coordinate pair.
 */
package com.caldeto.mylib.common;

import android.os.Environment;

public class SystemParams {
	public static String URL = "http://service.example/AppInterface/AppHandler.ashx";
	public static String URL_FILE = "http://file.example/appfileupload.ashx";// 图片服务器
	public static String URL_USER = "http://dist.example/OnlineStatus.aspx";// 用户服务器
	public static int SCAN_NUMBER = 6;
	public static int MAIN_CUR_SEL = 0;
	/**
	 * Built once at class initialization under external storage; the trailing slash lets file
	 * names be appended directly.
	 */
	public static String CAMERA_PATH = Environment.getExternalStorageDirectory()
			.getPath()
			+ "/spb"
			+ "/image/";
	public static String LOG_ERR_PATH = Environment.getExternalStorageDirectory()
			.getPath()
			+ "/spb"
			+ "/log/";
	/**
	 * The coordinates are kept as strings, not numbers.
	 */
	public static String lastPointX = "114.067799";
	public static String lastPointY = "22.546321";
}
