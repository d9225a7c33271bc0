package com.caldeto.mobile.app.activity;

import android.os.Bundle;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.order.OrderDetailFragment;

/**
 * 订单处理
 */
public class OrderProcessActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.main);

		OrderDetailFragment fm = new OrderDetailFragment();
		fm.setArguments(getIntent().getExtras());
		onReplaceFm(fm, OrderDetailFragment.class.getSimpleName(), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}
}
