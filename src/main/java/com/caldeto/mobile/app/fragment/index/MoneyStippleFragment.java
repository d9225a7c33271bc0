package com.caldeto.mobile.app.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;

/**
 * 业务介绍：网点速退
 */
public class MoneyStippleFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.index_money_page, null);
		((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.lab_money_stipple);
		((TextView) rootView.findViewById(R.id.tv_content)).setText(R.string.money_stipple_content);
		return rootView;
	}
}
