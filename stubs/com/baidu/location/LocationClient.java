/*
 * 替身（stand-in）：百度定位 SDK 的 com.baidu.location.LocationClient，该 SDK 不在 Maven Central 上。
 * 由系统的 LocationManager 定位：start() 后按 scanSpan 把每次位置交给监听者（坐标不做 gcj02 转换）。
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationClient {

	private final LocationManager locationManager;
	private BDLocationListener listener;
	private LocationClientOption option;

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			listener.onReceiveLocation(new BDLocation(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try {
			locationManager.requestLocationUpdates(provider, option.scanSpan, 0, locationListener);
		} catch (SecurityException e) {
			// 没有定位权限：与百度 SDK 一样不抛出，只是收不到位置
		}
	}

	public void stop() {
		locationManager.removeUpdates(locationListener);
	}
}
