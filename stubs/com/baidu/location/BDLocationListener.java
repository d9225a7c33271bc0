/*
 * 替身（stand-in）：百度定位 SDK 的 com.baidu.location.BDLocationListener，该 SDK 不在 Maven Central 上。
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
