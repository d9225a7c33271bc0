package com.caldeto.mobile.app.fragment.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.SplashActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.service.DownloadFileService;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.model.VersionInfo;
import com.caldeto.mylib.remotes.RegisterRemote;
import com.caldeto.mylib.utils.CommUtils;

import org.json.JSONObject;

/**
 * 版本更新：检查新版本（005），有新版本时提示下载（同启动页）
 */
public class UpdateVersionFragment extends BaseFragment {

	private static UpdateVersionFragment fragment;

	private TextView tvResult;
	private String codeName;
	private VersionInfo versionInfo;
	private Dialog dialog;

	public static UpdateVersionFragment getInstance() {
		if (fragment == null) {
			fragment = new UpdateVersionFragment();
		}
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comm_text_page, null);
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(R.string.update_version_title);
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		codeName = CommUtils.getApkInfo(getActivity(), null).versionName;
		((TextView) rootView.findViewById(R.id.tv_title)).setText("当前版本：" + codeName);
		tvResult = (TextView) rootView.findViewById(R.id.tv_content);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getVersionInfo();
	}

	private void getVersionInfo() {
		tvResult.setText("正在检查新版本...");
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				if (isNetworkConnected()) {
					ResultMessage resMsg = RegisterRemote.getVersionInfo(codeName);
					if (resMsg.isFlag()) {
						msg.what = 1;
						JSONObject obj = JsonUtils.parseJsonObject(resMsg.getMessage());
						versionInfo = new VersionInfo();
						versionInfo.setVersionNo(JsonUtils.getJsonString(obj, "AppVersion"));
						versionInfo.setFileUrl(JsonUtils.getJsonString(obj, "AppUrl"));
						versionInfo.setVersionDesc(JsonUtils.getJsonString(obj, "UpdateContent"));
						versionInfo.setMd5Va(JsonUtils.getJsonString(obj, "FileMd5"));
					} else {
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
				} else {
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
			case 9:
				tvResult.setText("检查更新失败：" + msg.obj);
				break;
			}
		}
	};

	/**
	 * 已是最新版本时提示，否则询问是否下载新版本
	 */
	private void checkUpdateVersion() {
		if (SplashActivity.compareVersion(codeName, versionInfo.getVersionNo())) {
			tvResult.setText("已是最新版本");
			return;
		}
		tvResult.setText("发现新版本：" + versionInfo.getVersionNo());
		dialog = baseActivity.showDialog(getActivity(),
				getString(R.string.about_code_updatecontent) + versionInfo.getVersionDesc().replace("|", "\n"), "",
				getString(R.string.about_code_nowupdate), getString(R.string.about_code_nextupdate),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// 后台下载APK文件
						getActivity().stopService(new Intent(getActivity(), DownloadFileService.class));
						Intent intent = new Intent(getActivity(), DownloadFileService.class);
						intent.putExtra("downUrl", versionInfo.getFileUrl());
						intent.putExtra("fileMd5", versionInfo.getMd5Va());
						getActivity().startService(intent);
						tvResult.setText("正在下载新版本...");
					}
				}, null, true);
	}
}
