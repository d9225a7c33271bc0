package com.caldeto.mobile.app.activity;

import android.os.Bundle;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.set.MessageNoticeBase;

/**
 * 系统公告
 */
public class MessageNoticeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.main);

		onReplaceFm(new MessageNoticeBase(), MessageNoticeBase.class.getSimpleName(), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}
}
