package com.caldeto.mobile.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.comm.AreaMainFragment;

public class AreaActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.main);
		
		AreaMainFragment fm = new AreaMainFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("isHot", true);
		fm.setArguments(arguments);
		
        onReplaceFm(fm,"AreaMainFragment", true) ;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
      //判断触发时间的是否是"返回键"   
        if ((getSupportFragmentManager().getBackStackEntryCount() <= 1) && (keyCode == KeyEvent.KEYCODE_BACK)) {   
           this.finish();//结束当前页面
          }   
           return super.onKeyDown(keyCode, event);   
    }
}
