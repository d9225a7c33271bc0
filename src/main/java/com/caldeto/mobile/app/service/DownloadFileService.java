package com.caldeto.mobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.caldeto.mobile.app.utils.FileUtils;

import java.io.File;

/**
 * 后台下载新版本APK，下载完成后提示安装
 */
public class DownloadFileService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String downUrl = intent.getStringExtra("downUrl");
		new Thread() {
			@Override
			public void run() {
				new DownloadFileUtils(downUrl, FileUtils.getSaveFilePath(), "update.apk", 2, callback).downloadFile();
			}
		}.start();
		return START_NOT_STICKY;
	}

	DownloadFileCallback callback = new DownloadFileCallback() {

		@Override
		public void downloadSuccess(Object obj) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile((File) obj), "application/vnd.android.package-archive");
			startActivity(intent);
			stopSelf();
		}

		@Override
		public void downloadError(Exception e, String url) {
			stopSelf();
		}

		@Override
		public void downloadCancle(Object obj) {
			stopSelf();
		}
	};
}
