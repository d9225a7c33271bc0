/*
 * 替身（stand-in）：ShareSDK 的 cn.sharesdk.onekeyshare.OnekeyShare，该 SDK 不在 Maven Central 上。什么也不做
 * （应用从不调用 show()，分享走系统的 ACTION_SEND）。
 */
package cn.sharesdk.onekeyshare;

public class OnekeyShare {

	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}
}
