package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.utils.CommUtils;

/**
 * 关于
 */
public class AboutFragment extends BaseFragment {

	private static AboutFragment fragment;

	public static AboutFragment getInstance() {
		if (fragment == null) {
			fragment = new AboutFragment();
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
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(R.string.about_title);
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) rootView.findViewById(R.id.tv_title)).setText(getString(R.string.app_name) + " V" + CommUtils.getApkInfo(getActivity(), null).versionName);
		((TextView) rootView.findViewById(R.id.tv_content)).setText(R.string.about_content);
		return rootView;
	}
}
