/*
 * Hosts the password-recovery screen: it registers itself with the application, sets the shared
 * main layout, and shows PasswordFindFragment there, then removes itself from the application in
 * onDestroy.
 */
package com.caldeto.mobile.app.activity;

import android.os.Bundle;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.comm.PasswordFindFragment;

/**
 * 密码找回
 */
public class PasswordFindActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application.addActivity(this);
        setContentView(R.layout.main);
        onReplaceFm(PasswordFindFragment.getInstance(), "PasswordFindFragment", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }
}
