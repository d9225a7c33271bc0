/*
 * 替身（stand-in）：百度定位 SDK 的 com.baidu.location.BDLocation（一次定位结果），该 SDK 不在 Maven Central 上。
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public float getSpeed() {
		return location.getSpeed();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public double getLatitude() {
		return location.getLatitude();
	}
}
