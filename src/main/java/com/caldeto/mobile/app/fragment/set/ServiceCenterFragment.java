package com.caldeto.mobile.app.fragment.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;

/**
 * 客服中心
 */
public class ServiceCenterFragment extends BaseFragment implements View.OnClickListener {

	private static ServiceCenterFragment fragment;

	public static ServiceCenterFragment getInstance() {
		if (fragment == null) {
			fragment = new ServiceCenterFragment();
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
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(R.string.service_center_title);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		TextView tvTel = (TextView) rootView.findViewById(R.id.tv_title);
		tvTel.setText("客服热线：" + getString(R.string.service_center_tel));
		tvTel.setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.tv_content)).setText(R.string.service_center_content);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			getActivity().finish();
			break;
		case R.id.tv_title:
			// 拨打客服热线
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_center_tel))));
			break;
		}
	}
}
