/*
 * 替身（stand-in）：百度定位 SDK 的 com.baidu.location.LocationClientOption（定位参数），该 SDK 不在 Maven Central 上。
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	boolean openGps;
	String coorType;
	int scanSpan;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
