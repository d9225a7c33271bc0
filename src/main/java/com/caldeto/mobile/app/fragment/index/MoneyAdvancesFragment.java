package com.caldeto.mobile.app.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;

/**
 * 业务介绍：货款垫付（货款直退、网点速退两页只换了标题与正文）
 */
public class MoneyAdvancesFragment extends BaseFragment {
	protected int title = R.string.lab_money_advances;
	protected int content = R.string.money_advances_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.index_money_page, null);
		((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
		((TextView) rootView.findViewById(R.id.tv_content)).setText(content);
		return rootView;
	}
}
