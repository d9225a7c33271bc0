/*
 * 替身（stand-in）：百度定位 SDK 的 com.baidu.location.LocationClientOption（定位参数），该 SDK 不在 Maven Central 上。
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	int scanSpan;

	/** 替身只用 openGps 与 scanSpan：定位模式与坐标类型不起作用 */
	public void setLocationMode(LocationMode locationMode) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
