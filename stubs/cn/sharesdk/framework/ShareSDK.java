/*
 * 替身（stand-in）：ShareSDK 的 cn.sharesdk.framework.ShareSDK，该 SDK 不在 Maven Central 上。什么也不做。
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
