/*
 * Runs at startup. It creates storage directories and holds the splash for two seconds, then asks
 * the server whether a newer app version exists before moving on. When the animation ends,
 * getVersionInfo runs on a worker thread, fills versionInfo from the reply, and posts a code to
 * the handler. Code 1 leads to checkUpdateVersion, which compares versions and either opens the
 * main screen or shows a forced or optional update dialog. Separately, each onResume checks the
 * storage card and the phone-state permission. The screen closes when the permission screen
 * reports refusal.
 */
package com.caldeto.mobile.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.caldeto.mobile.app.PermissionsChecker;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.service.DownloadFileDialog;
import com.caldeto.mobile.app.service.DownloadFileService;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.model.VersionInfo;
import com.caldeto.mylib.remotes.RegisterRemote;
import com.caldeto.mylib.utils.CommUtils;

import java.io.File;

import org.json.JSONObject;

public class SplashActivity extends BaseFragmentActivity {
	private LinearLayout llySplash;
	private VersionInfo versionInfo;
	private Dialog dialog;
	/**
	 * Installed versionName; it is both sent to the server and compared against the server's
	 * version.
	 */
	public String codeName;

	private PermissionsChecker mPermissionsChecker;
	private static final int REQUEST_CODE = 0;
	/**
	 * The only permission this screen checks for.
	 */
	static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		application.addActivity(this);
		mPermissionsChecker = new PermissionsChecker(this);
		initView();
		// Directory creation runs off the main thread; existing directories are left as they are.
		new Thread() {
			@Override
			public void run() {
				File fileCamera = new File(SystemParams.CAMERA_PATH);
				if (!fileCamera.exists()) {
					fileCamera.mkdirs();
				}
				File fileLogErr = new File(SystemParams.LOG_ERR_PATH);
				if (!fileLogErr.exists()) {
					fileLogErr.mkdirs();
				}
			}
		}.start();
	}

	private void initView() {
		llySplash = (LinearLayout) findViewById(R.id.splash);
		PackageInfo packageInfo = CommUtils.getApkInfo(this, null);
		if (packageInfo != null) {
			codeName = packageInfo.versionName;
		}
		// An alpha of 1 to 1 produces no visible fade, so the animation serves only as a 2000 ms
		// timer whose end triggers the next step.
		AlphaAnimation anima = new AlphaAnimation(1f, 1f);
		anima.setDuration(2000);
		llySplash.startAnimation(anima);
		anima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Offline, the version check is skipped and the main screen opens directly.
				if (isNetworkAvailable) {
					getVersionInfo();
				} else {
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkMemoryCard();
		// Rechecked on every resume, so returning from the permission screen after granting
		// continues normally.
		if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
			startPermissionsActivity();
		}
	}

	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 拒绝权限时关闭页面
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			finish();
		}
	}

	private void getVersionInfo() {
		// Re-reads the version name so the value sent matches the installed package.
		PackageInfo packageInfo = CommUtils.getApkInfo(this, null);
		if (packageInfo != null) {
			codeName = packageInfo.versionName;
		}
		new Thread() {
			@Override
			public synchronized void run() {
				// obtainMessage binds the message to this handler, so sendToTarget delivers it
				// there.
				Message msg = handler.obtainMessage();
				if (isNetworkAvailable) {
					ResultMessage resMsg = RegisterRemote.getVersionInfo(codeName);
					if (resMsg.isFlag()) {
						msg.what = 1;
						String jsonStr = resMsg.getMessage();
						CommUtils.log(jsonStr);
						// Fields are read by key into a fresh VersionInfo that checkUpdateVersion
						// later reads on the main thread.
						JSONObject obj = JsonUtils.parseJsonObject(jsonStr);
						versionInfo = new VersionInfo();
						versionInfo.setVersionNo(JsonUtils.getJsonString(obj, "AppVersion"));
						versionInfo.setIsUpdate(JsonUtils.getJsonString(obj, "MustUpdate"));
						versionInfo.setFileUrl(JsonUtils.getJsonString(obj, "AppUrl"));
						versionInfo.setVersionDesc(JsonUtils.getJsonString(obj, "UpdateContent"));
						versionInfo.setMd5Va(JsonUtils.getJsonString(obj, "FileMd5"));
					} else {
						// On code 2 the handler goes straight to the main screen with no update
						// prompt.
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
				} else {
					// For code 9 the handler only shows this text.
					msg.what = 9;
					msg.obj = getString(R.string.network_not_connected);
				}
				msg.sendToTarget();
			}

		}.start();

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					checkUpdateVersion();
					break;
				case 2:
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
					finish();
					break;
				case 9:
					showToast(String.valueOf(msg.obj));
					break;
				default:
					break;
			}
		}

	};

	/**
	 * 检查是否需要更新版本
	 */
	private void checkUpdateVersion() {
		try {
			// True means the local version is at least the server's. For example, local "1.2"
			// against server "1.10" compares 2 with 10 at the second segment, returns false, and
			// an update is offered.
			if (compareVersion(codeName, versionInfo.getVersionNo())) {
				// 版本不需要更新,进入主页面
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} else {
				String isUpdate = versionInfo.getIsUpdate();
				// Only the string "1" forces an update; any other value, including null, gives the
				// optional prompt.
				if ("1".equals(isUpdate)) {
					// 强制更新
					dialog = showDialog(
							this,
							getResources().getString(R.string.about_code_updatecontent)
									+ changeVersionDes(versionInfo.getVersionDesc()),
							"",
							getResources().getString(R.string.about_code_nowupdate),
							getResources().getString(R.string.about_code_cancel),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String downUrl = versionInfo.getFileUrl();
									String fileMd5 = versionInfo.getMd5Va();
									// The download dialog cannot be cancelled, so the user cannot
									// dismiss it and go on without updating.
									DownloadFileDialog fileDialog = new DownloadFileDialog(
											SplashActivity.this, downUrl, fileMd5);
									fileDialog.setCancelable(false);
									fileDialog.show();
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Declining a forced update closes the whole application
									// through its activity registry rather than just this screen.
									application.exitActivity(true);
								}
							}, false);
				} else {
					// 不是强制更新，提示是否更新
					dialog = showDialog(
							this,
							getResources().getString(R.string.about_code_updatecontent)
									+ changeVersionDes(versionInfo.getVersionDesc()),
							"",
							getResources().getString(R.string.about_code_nowupdate),
							getResources().getString(R.string.about_code_nextupdate),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// 下载APK文件
									stopService(new Intent(getApplicationContext(),
											DownloadFileService.class));
									String downUrl = versionInfo.getFileUrl();
									String fileMd5 = versionInfo.getMd5Va();
									Intent intent = new Intent(getApplicationContext(),
											DownloadFileService.class);
									intent.putExtra("downUrl", downUrl);
									intent.putExtra("fileMd5", fileMd5);
									startService(intent);

									// Both choices in the optional prompt, and the back key, lead
									// to the login screen rather than the main screen.
									Intent intent1 = new Intent(SplashActivity.this,
											LoginActivity.class);
									startActivity(intent1);
									finish();
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(SplashActivity.this,
											LoginActivity.class);
									startActivity(intent);
									finish();
								}
							}, false);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Acts only on key-up, so one press dismisses and navigates once;
							// other keys fall through to default handling.
							if (keyCode == KeyEvent.KEYCODE_BACK
									&& event.getAction() == KeyEvent.ACTION_UP) {
								dialog.dismiss();
								Intent intent = new Intent(SplashActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
								return true;
							} else {
								return false;
							}
						}
					});
				}
			}
		} catch (Exception e) {
			// Any exception here, such as a NumberFormatException from a non-numeric version
			// segment, is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 比较当前版本号与最新版本号
	 *
	 * @param localVersion  当前版本号
	 * @param serverVersion 最新版本号
	 * @return 当前版本号大于或等于最新版本号 返回true，否则返回false
	 */
	public static boolean compareVersion(String localVersion, String serverVersion) {
		// Identical strings return at once, even when they are not numeric.
		if (localVersion.equals(serverVersion)) {
			return true;
		} else {
			// 逐段按数字比较，缺少的段按0计
			String[] v1 = localVersion.split("\\.");
			String[] v2 = serverVersion.split("\\.");
			for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
				// Missing segments count as 0. For example, "2.0" against "2" compares 2 with 2,
				// then 0 with 0, and falls through to true.
				int n1 = i < v1.length ? Integer.parseInt(v1[i]) : 0;
				int n2 = i < v2.length ? Integer.parseInt(v2[i]) : 0;
				if (n1 != n2) {
					return n1 > n2;
				}
			}
		}
		// Reached only when every segment is numerically equal.
		return true;
	}

	/**
	 * 将换行标记"|"转换成换行符
	 *
	 * @return String
	 */
	private String changeVersionDes(String versionDes) {
		if (!StringUtils.isEmpty(versionDes)) {
			// String.replace swaps every literal '|' with no regex involved; null or empty text is
			// returned unchanged.
			versionDes = versionDes.replace("|", "\n");
		}
		return versionDes;
	}
}
