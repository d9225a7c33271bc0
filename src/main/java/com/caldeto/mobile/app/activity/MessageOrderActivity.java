package com.caldeto.mobile.app.activity;

import android.os.Bundle;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.set.MessageOrderBase;

/**
 * 订单助手
 */
public class MessageOrderActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.main);

		onReplaceFm(new MessageOrderBase(), MessageOrderBase.class.getSimpleName(), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}
}
