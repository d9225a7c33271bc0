package com.caldeto.mobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.business.location.MapBusiness;
import com.caldeto.mylib.business.IndexBusiness;
import com.caldeto.mylib.entity.User;
import com.igexin.sdk.PushManager;

/**
 * 轮询上报在线状态，并上传未上传的位置
 */
public class PollingOnlineService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		User user = POSApplication.getInstance().getInfo();
		if (user != null) {
			IndexBusiness.submitCID(user.getAccount(), PushManager.getInstance().getClientid(getApplicationContext()));
		}
		new Thread() {
			@Override
			public void run() {
				MapBusiness.uploadCoord();
			}
		}.start();
		return START_NOT_STICKY;
	}
}
