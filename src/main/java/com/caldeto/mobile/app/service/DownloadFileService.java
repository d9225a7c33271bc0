package com.caldeto.mobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.utils.FileUtils;
import com.caldeto.mylib.utils.Base64;
import com.caldeto.mylib.utils.EncryptUtils;

import java.io.File;

/**
 * 后台下载新版本APK，下载完成且MD5与服务器给出的相符后提示安装，否则提示下载失败
 */
public class DownloadFileService extends Service {
	private String fileMd5;
	private Handler handler = new Handler();
	private Runnable showError = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getApplicationContext(), R.string.file_download_error, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String downUrl = intent.getStringExtra("downUrl");
		fileMd5 = intent.getStringExtra("fileMd5");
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
			String md5Value = EncryptUtils.encryptMD5(Base64.encode(FileUtils.readFile(getApplicationContext(), Uri.fromFile((File) obj))));
			if (md5Value.equalsIgnoreCase(fileMd5)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile((File) obj), "application/vnd.android.package-archive");
				startActivity(intent);
			} else {
				handler.post(showError);
			}
			stopSelf();
		}

		@Override
		public void downloadError(Exception e, String url) {
			handler.post(showError);
			stopSelf();
		}

		@Override
		public void downloadCancle(Object obj) {
			stopSelf();
		}
	};
}
