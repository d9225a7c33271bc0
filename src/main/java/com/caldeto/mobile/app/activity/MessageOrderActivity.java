package com.caldeto.mobile.app.activity;

import android.os.Bundle;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.set.MessageOrderRead;

/**
 * 订单助手
 */
public class MessageOrderActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.main);

		onReplaceFm(new MessageOrderRead(), MessageOrderRead.class.getSimpleName(), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}
}
