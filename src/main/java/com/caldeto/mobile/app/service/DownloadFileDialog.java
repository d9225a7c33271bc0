/*
 * Shows a modal progress dialog that downloads an APK to filePath + apkName on a background thread
 * through DownloadFileUtils, then checks the file and opens the package installer. A Timer posts
 * updateProgress every 500 ms so the handler can recompute the percentage from the downloader's
 * counters. Downloader callbacks are turned into handler messages, so all UI work runs on the
 * handler's thread. On success, a worker thread hashes the file and posts checkfile, and the
 * installer starts only if that hash matches fileMd5. The context must be a SplashActivity,
 * because error, cancel and mismatch cases cast it to show a toast.
 */
package com.caldeto.mobile.app.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.SplashActivity;
import com.caldeto.mobile.app.utils.FileUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.utils.Base64;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.EncryptUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadFileDialog extends Dialog {

	/**
	 * Message codes the handler dispatches on.
	 */
	private final int updateProgress = 1000;
	private final int downloadSuccess = 2000;
	private final int downloadError = 3000;
	private final int downloadCancle = 5000;
	private final int checkfile = 4000;
	private final String TAG = "DownloadFileDialog";

	private DownloadFileUtils downloadFileUtils;
	private ProgressBar progressBarDown;
	private TextView tvDownProgress;
	private Button btnCancle;
	private Context context;
	private Timer timer;
	private TimerTask task;
	/**
	 * The file path is built as filePath + apkName, with no separator added.
	 */
	private String apkName = "update.apk";
	private String filePath;
	private String downUrl;
	/**
	 * Expected hash, compared case-insensitively against the computed one.
	 */
	private String fileMd5;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == updateProgress) {
				long fileSize = downloadFileUtils.getFileSize();
				long totalReadSize = downloadFileUtils.getTotalReadSize();
				// Example: 512 of 2048 bytes read gives 25.00% in the text and 25 on the bar.
				// Nothing is shown until some bytes have been read.
				if (totalReadSize > 0) {
					float size = totalReadSize * 100.0F / fileSize;
					DecimalFormat df = new DecimalFormat("0.00");
					String progress = df.format(size);
					tvDownProgress.setText(progress + "%");
					progressBarDown.setProgress((int) size);
				}
			} else if (msg.what == downloadSuccess) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The MD5 is taken over the Base64 encoding of the file's content as read
						// by FileUtils.readFile, so fileMd5 must be produced the same way for a
						// match.
						String cData = FileUtils.readFile(context, Uri
								.parse("file://" + filePath + apkName));
						cData = Base64.encode(cData);
						String md5Value = EncryptUtils.encryptMD5(cData);
						CommUtils.log(TAG, "md5Value=" + md5Value);
						Message message = handler.obtainMessage();
						message.what = checkfile;
						message.obj = md5Value;
						message.sendToTarget();
					}
				}).start();
			} else if (msg.what == downloadError) {
				dismiss();
				((SplashActivity) context)
						.showToast(context.getResources().getString(
								R.string.file_download_error));
				// Stops the progress ticks, since a dismissed dialog needs no more updates.
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task = null;
				}
			} else if (msg.what == downloadCancle) {
				dismiss();
				((SplashActivity) context)
						.showToast(context.getResources().getString(
								R.string.file_download_cancle));
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task = null;
				}
				// 删除该文件
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean delResult = FileUtils.deleteDirectory(filePath
								+ apkName);
						CommUtils.log(TAG, "delResult=" + delResult);
					}
				}).start();
			} else if (msg.what == checkfile) {
				dismiss();
				String md5Value = (String) msg.obj;
				CommUtils.log(TAG, filePath + apkName);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + filePath + apkName),
						"application/vnd.android.package-archive");

				// Shows the bar as complete before the hash comparison.
				tvDownProgress.setText("");
				progressBarDown.setProgress(100);
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task = null;
				}
				// 下载文件的MD5与服务器给出的不符（传输中损坏或被改动）时不安装
				if (!md5Value.equalsIgnoreCase(fileMd5)) {
					((SplashActivity) context).showToast(context.getResources().getString(R.string.file_download_error));
					return;
				}
				context.startActivity(intent);
			}
		}
	};

	/**
	 * Only stores the arguments; the views, path and timer are set up in onCreate through init.
	 */
	public DownloadFileDialog(Context context, String downUrl, String fileMd5) {
		super(context, R.style.comm_load_dialog);
		this.context = context;
		this.downUrl = downUrl;
		this.fileMd5 = fileMd5;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comm_down_dialog);
		init();
	}

	@Override
	public void show() {
		// On the first show, super.show() runs onCreate and so init, which creates timer and task
		// before they are scheduled. With an empty downUrl the dialog shows but no download
		// starts.
		super.show();
		if (!StringUtils.isEmpty(downUrl)) {
			downloadFileUtils = new DownloadFileUtils(downUrl,
					filePath, apkName, 2, callback);
			new Thread(new Runnable() {

				@Override
				public void run() {
					downloadFileUtils.downloadFile();
				}
			}).start();
			// The first progress tick comes after 500 ms and then one every 500 ms.
			timer.schedule(task, 500, 500);
		}
	}

	private void init() {
		filePath = FileUtils.getSaveFilePath();

		int width = CommUtils.getWidth(context);

		LinearLayout lyrame = (LinearLayout) findViewById(R.id.lyShow_Frame);
		progressBarDown = (ProgressBar) findViewById(R.id.progressBarDown);
		tvDownProgress = (TextView) findViewById(R.id.tvDown_Progress);
		btnCancle = (Button) findViewById(R.id.btShow_sure);

		ViewGroup.LayoutParams lpLyrame = lyrame.getLayoutParams();
		// The frame is made 30 narrower than the width reported by CommUtils.getWidth.
		lpLyrame.width = width - 30;

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// downloadFileUtils is null when show started no download.
				if (downloadFileUtils != null) {
					downloadFileUtils.setInterceptFlag(true);
				}
				DownloadFileDialog.this.dismiss();
			}

		});

		// Cancels any earlier timer before new ones are created.
		if (timer != null && task != null) {
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}

		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(updateProgress);
			}

		};
	}

	/**
	 * Invoked by DownloadFileUtils; each method only posts a message code, leaving the UI work to
	 * the handler.
	 */
	DownloadFileCallback callback = new DownloadFileCallback() {

		@Override
		public void downloadSuccess(Object obj) {
			handler.sendEmptyMessage(downloadSuccess);
		}

		@Override
		public void downloadError(Exception e, String url) {
			handler.sendEmptyMessage(downloadError);
		}

		@Override
		public void downloadCancle(Object obj) {
			handler.sendEmptyMessage(downloadCancle);
		}
	};
}
