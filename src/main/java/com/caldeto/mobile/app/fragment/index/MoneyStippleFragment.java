package com.caldeto.mobile.app.fragment.index;

import com.caldeto.mobile.app.R;

/**
 * 业务介绍：网点速退
 */
public class MoneyStippleFragment extends MoneyAdvancesFragment {

	public MoneyStippleFragment() {
		title = R.string.lab_money_stipple;
		content = R.string.money_stipple_content;
	}
}
