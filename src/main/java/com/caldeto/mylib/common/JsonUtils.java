package com.caldeto.mylib.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 工具：解析失败或取不到时返回 null / "" / 0，不抛异常
 */
public class JsonUtils {

	public static JSONObject parseJsonObject(String str) {
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject getJsonObject(String str) {
		return parseJsonObject(str);
	}

	public static JSONArray parseJsonArray(String str) {
		try {
			return new JSONArray(str);
		} catch (Exception e) {
			return null;
		}
	}

	/** 取值的文本（嵌套数组、对象为其JSON文本），没有时为 "" */
	public static String getString(JSONObject jobj, String key) {
		Object value = jobj == null ? null : jobj.opt(key);
		return value == null || value == JSONObject.NULL ? "" : value.toString();
	}

	public static String getJsonString(JSONObject jobj, String key) {
		return getString(jobj, key);
	}

	public static int getInt(JSONObject jobj, String key) {
		return jobj == null ? 0 : jobj.optInt(key);
	}

	public static JSONObject getJsonObject(JSONObject jobj, String key) {
		return jobj == null ? null : jobj.optJSONObject(key);
	}

	public static JSONArray getJSONArray(JSONObject jobj, String key) {
		return jobj == null ? null : jobj.optJSONArray(key);
	}
}
