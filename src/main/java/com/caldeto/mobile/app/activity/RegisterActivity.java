/*
 * Hosts the registration screen: it registers itself with the application, sets the shared main
 * layout, and shows RegisterFragment there, then removes itself from the application in onDestroy.
 */
package com.caldeto.mobile.app.activity;

import android.os.Bundle;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.register.RegisterFragment;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application.addActivity(this);
        setContentView(R.layout.main);
        onReplaceFm(RegisterFragment.getInstance(), "RegisterFragment", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

}
