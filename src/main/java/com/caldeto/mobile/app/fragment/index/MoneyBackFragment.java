package com.caldeto.mobile.app.fragment.index;

import com.caldeto.mobile.app.R;

/**
 * 业务介绍：货款直退
 */
public class MoneyBackFragment extends MoneyAdvancesFragment {

	public MoneyBackFragment() {
		title = R.string.lab_money_back;
		content = R.string.money_back_content;
	}
}
