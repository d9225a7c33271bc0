/*
 * Shows one screen chosen by the integer extra "fragment", placing the matching fragment into the
 * shared main layout after tinting the status bar on KitKat and later. Codes 1 to 8 and 16 to 19
 * each pick one fragment; some are built with new and others through their getInstance methods.
 * Any other code, including the default 0 when the extra is absent, leaves the layout without a
 * fragment.
 */
package com.caldeto.mobile.app.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.fragment.index.AcceptFragment;
import com.caldeto.mobile.app.fragment.index.BusinessIntroduceFragment;
import com.caldeto.mobile.app.fragment.index.BusinessStatisticalBaseFragment;
import com.caldeto.mobile.app.fragment.index.QueryHeaderFragment;
import com.caldeto.mobile.app.fragment.index.QueryOrderFragment;
import com.caldeto.mobile.app.fragment.index.SendFragment;
import com.caldeto.mobile.app.fragment.order.OrderBaseFragment;
import com.caldeto.mobile.app.fragment.set.AboutFragment;
import com.caldeto.mobile.app.fragment.set.MessageCenterFragment;
import com.caldeto.mobile.app.fragment.set.MyProfileFragment;
import com.caldeto.mobile.app.fragment.set.ServiceCenterFragment;
import com.caldeto.mobile.app.fragment.set.UpdateVersionFragment;
import com.caldeto.mobile.app.widget.SystemBarTintManager;

/**
 * 用于title后面才用 Fragment替换的界面
 */
public class ReplaceActivity extends BaseFragmentActivity {
    /**
     * Holds the selector read from the intent's "fragment" extra.
     */
    private int activityPosition = 0;

    /**
     * Toggles only the translucent-status flag, keeping the other window flags, and writes the
     * attributes back so the change applies.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色,4.4以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_color);//状态栏无背景
        }
        application.addActivity(this);
        setContentView(R.layout.main);
        activityPosition = getIntent().getIntExtra("fragment", 0);
        // The default 0 matches no case, so a missing extra shows the bare layout.
        switch (activityPosition) {
            case 1:
                // 接单查询
                onReplaceFm(new AcceptFragment(), AcceptFragment.class.getSimpleName(), false);
                break;
            case 2:
                // 发件查询
                onReplaceFm(new SendFragment(), SendFragment.class.getSimpleName(), false);
                break;
            case 3:
                // 业务介绍
                onReplaceFm(new BusinessIntroduceFragment(), BusinessIntroduceFragment.class.getSimpleName(), false);
                break;
            case 4:
                // 业务统计
                onReplaceFm(new BusinessStatisticalBaseFragment(), BusinessStatisticalBaseFragment.class.getSimpleName(), false);
                break;
            case 5:
                // 订单
                onReplaceFm(new OrderBaseFragment(), OrderBaseFragment.class.getSimpleName(), false);
                break;
            case 6:
                // 物流轨迹
                onReplaceFm(QueryOrderFragment.getInstance(), QueryOrderFragment.class.getSimpleName(), false);
                break;
            case 7:
                // 单号查询
                onReplaceFm(QueryHeaderFragment.getInstance(), QueryHeaderFragment.class.getSimpleName(), false);
                break;
            case 8:
                // 我的空间
                onReplaceFm(MyProfileFragment.getInstance(), MyProfileFragment.class.getSimpleName(), false);
                break;
            // The codes jump from 8 to 16; SetActivity passes 8 and 16 to 19 for its profile,
            // message, service, update and about rows.
            case 16:
                // 消息中心
                onReplaceFm(MessageCenterFragment.getInstance(), MessageCenterFragment.class.getSimpleName(), false);
                break;
            case 17:
                // 客户中心
                onReplaceFm(ServiceCenterFragment.getInstance(), ServiceCenterFragment.class.getSimpleName(), false);
                break;
            case 18:
                // 版本更新
                onReplaceFm(UpdateVersionFragment.getInstance(), UpdateVersionFragment.class.getSimpleName(), false);
                break;
            case 19:
                // 关于
                onReplaceFm(AboutFragment.getInstance(), AboutFragment.class.getSimpleName(), false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    /**
     * Every key goes straight to the base class, so back works as defined there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
