package com.caldeto.mylib.utils;

/**
 * Base64 编码
 */
public class Base64 {

	public static String encode(String str) {
		return android.util.Base64.encodeToString(str.getBytes(), android.util.Base64.NO_WRAP);
	}
}
