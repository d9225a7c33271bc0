package com.caldeto.mylib.utils.http;

import java.net.URLEncoder;

/**
 * 表单参数（application/x-www-form-urlencoded, UTF-8）
 */
public class RequestParams {
	private StringBuilder form = new StringBuilder();

	public void put(String key, String value) throws Exception {
		form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
				.append(URLEncoder.encode(value, "UTF-8"));
	}

	@Override
	public String toString() {
		return form.toString();
	}
}
