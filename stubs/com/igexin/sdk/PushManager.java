/*
 * 替身（stand-in）：个推 SDK 的 com.igexin.sdk.PushManager，该 SDK 不在 Maven Central 上。
 * 没有推送服务：initialize 后给出本机固定的 clientid。
 */
package com.igexin.sdk;

import android.content.Context;
import android.provider.Settings;

public class PushManager {

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	public String getClientid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
