/*
 * Wraps Android SharedPreferences so each call names a preferences file, a Context and a key.
 * getInstance picks the file and falls back to SHARED_NAME when the name is null or blank. Every
 * shown call opens it with MODE_PRIVATE. Each put method takes a fresh Editor, sets one value and
 * commits at once, returning commit's success flag. Each get method reopens the same file and
 * returns a fixed default when the key is absent.
 */
package com.caldeto.mylib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * <p>
 * Description:SharedPreferences工具类
 * </p>
 */
public class SharedUtils {
	/**
	 * Used whenever the caller passes a null or whitespace-only name, so putString(null, ...) and
	 * putString("  ", ...) both write to this same file.
	 */
	public static final String SHARED_NAME = "spb";

	/**
	 * 获取项目一个常用的SharedPreferences
	 * 
	 * @param ctx
	 * @return
	 */
	private static SharedPreferences getInstance(Context ctx, int mode,
			String shareName) {
		SharedPreferences sp = null;
		// isEmpty trims first, so a name made only of spaces counts as missing.
		if (StringUtils.isEmpty(shareName)) {
			sp = ctx.getSharedPreferences(SHARED_NAME, mode);
		} else {
			sp = ctx.getSharedPreferences(shareName, mode);
		}
		return sp;
	}

	/**
	 * 修改SharedPreferences
	 * 
	 * @param ctx
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static Editor getShareEditor(Context ctx, String shareName) {
		// Every shown caller passes MODE_PRIVATE, so the mode parameter of getInstance never
		// varies in practice.
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		return sp.edit();
	}

	public static boolean putString(String shareName, Context ctx, String key,
			String value) {
		Editor editor = getShareEditor(ctx, shareName);
		editor.putString(key, value);
		// commit writes synchronously on the calling thread and returns false if the write failed;
		// that flag is passed back unchanged.
		return editor.commit();
	}

	public static boolean putLong(String shareName, Context ctx, String key,
			Long value) {
		Editor editor = getShareEditor(ctx, shareName);
		// value is a boxed Long and is unboxed here, so a null value throws NullPointerException
		// before anything is stored.
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean putInt(String shareName, Context ctx, String key,
			int value) {
		Editor editor = getShareEditor(ctx, shareName);
		editor.putInt(key, value);
		return editor.commit();
	}

	public static boolean putBoolean(String shareName, Context ctx, String key,
			boolean value) {
		Editor editor = getShareEditor(ctx, shareName);
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static String getString(String shareName, Context ctx, String key) {
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		// A missing key yields an empty string rather than null.
		return sp.getString(key, "");
	}

	public static String getString(String shareName, Context ctx, String key,
			String defValue) {
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		return sp.getString(key, defValue);
	}

	public static Long getLong(String shareName, Context ctx, String key) {
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		// An absent key returns 0, boxed to Long for the caller.
		return sp.getLong(key, 0);
	}

	public static int getInt(String shareName, Context ctx, String key) {
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		return sp.getInt(key, 0);
	}

	public static boolean getBoolean(String shareName, Context ctx, String key) {
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		// An absent key reads as false; use the overload below to choose another default.
		return sp.getBoolean(key, false);
	}
	
	
	public static boolean getBoolean(String shareName, Context ctx, String key,boolean defValue) {
		SharedPreferences sp = getInstance(ctx, Context.MODE_PRIVATE,
				shareName);
		return sp.getBoolean(key, defValue);
	}


	public boolean clear(String shareName, Context cxt) {
		SharedPreferences prefs = getInstance(cxt, Context.MODE_PRIVATE, shareName);
		// Removes every key in the named file in one commit. Unlike the other members this method
		// is not static, so it needs a SharedUtils instance.
		return prefs.edit().clear().commit();
	}
	
	public static boolean remove(String shareName, Context cxt, String key){
		SharedPreferences prefs = getInstance(cxt, Context.MODE_PRIVATE, shareName);
		// After this commit, the get methods return their defaults for the key again.
		return prefs.edit().remove(key).commit();
	}
}
