/*
 * Hosts a two-tab home screen in one window by running IndexActivity or SetActivity as embedded
 * child activities and placing the chosen child's decor view into a container layout. onCreate
 * tints the status bar, starts the polling service and creates the Gps object. It then reads the
 * starting tab and login flag from the intent and calls init, which wires the tab views to one
 * shared listener and loads the starting tab. loadActivity maps a view id to a tab, updates both
 * radio buttons, and calls setContainerView, which reuses a child already started under the same
 * key. onDestroy stops polling and location.
 */
package com.caldeto.mobile.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.business.location.Gps;
import com.caldeto.mobile.app.service.PollingOnlineService;
import com.caldeto.mobile.app.service.PollingUtils;
import com.caldeto.mobile.app.widget.SystemBarTintManager;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup {
    /**
     * Keys under which the LocalActivityManager stores each embedded child; setContainerView finds
     * an already started child by this text.
     */
    private final static String IndexActivity = "IndexActivity";
    private final static String SetActivity = "SetActivity";
    // 布局相 依赖
    private LinearLayout llyContainer;

    private LinearLayout llIndex;
    private LinearLayout llTabMore;
    private RadioButton rbBusiness;
    private RadioButton rbMore;

    // 当前页
    private int curTabId = 0;
    /**
     * Defaults to 0 when the intent lacks the extra, and is passed on to each child when it is
     * first started.
     */
    private int isFromLogin = 0;// 用于判断是否是登录界面跳转过来的
    // activity公用工具相 依赖
    private POSApplication application;
    private LocalActivityManager localActivityManager;
    private LinearLayout.LayoutParams contentViewLayoutParams;
    private Gps gps;

    /**
     * One listener serves all four tab views; the clicked view's id is the tab selector, so an id
     * not handled in loadActivity does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadActivity(v.getId());
        }
    };

    /**
     * Sets or clears only the translucent-status bit, leaving other window flags intact; the
     * attributes must be written back with setAttributes to take effect.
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

    /**
     * Activity启动处理函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置状态栏颜色,4.4以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_color);// 状态栏无背景
        }
        setContentView(R.layout.activity_main);
        application = (POSApplication) getApplication();
        application.exitActivity(false);
        contentViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 开启轮询服务
        PollingUtils.startPollingService(this, 10, PollingOnlineService.class, "com.caldeto.mobile.app.service.PollingOnlineService");
        gps = new Gps();// 每60秒记下登录用户的位置，由 PollingOnlineService 上传
        application.addActivity(this);

        if (getIntent() != null) {
            // The value is a view id, not an index, because loadActivity switches on view ids;
            // without the extra the home tab R.id.llIndex is shown.
            curTabId = super.getIntent().getIntExtra("curTabId", R.id.llIndex);
            isFromLogin = getIntent().getIntExtra("isFromLogin", 0);
        }
        // Runs after the intent is read, since init loads curTabId at once.
        init();
    }

    private void init() {
        llyContainer = (LinearLayout) findViewById(R.id.llyMain_Container);
        llIndex = (LinearLayout) findViewById(R.id.llIndex);
        llTabMore = (LinearLayout) findViewById(R.id.llTabMore);
        rbBusiness = (RadioButton) findViewById(R.id.rbBusiness);
        rbMore = (RadioButton) findViewById(R.id.rbMore);

        llIndex.setOnClickListener(clickListener);
        llTabMore.setOnClickListener(clickListener);
        rbBusiness.setOnClickListener(clickListener);
        rbMore.setOnClickListener(clickListener);
        loadActivity(curTabId);
    }

    /**
     * 加载tab. 根据传的参数(tab_pos)来启动 相应的
     *
     * @param tab_pos tab
     */
    public void loadActivity(int tab_pos) {
        // A tab's container row and its radio button share a case, so tapping either selects the
        // tab; both buttons' checked states and colours are set in every case.
        switch (tab_pos) {
            case R.id.llIndex:
            case R.id.rbBusiness:
                rbBusiness.setChecked(true);
                rbMore.setChecked(false);
                rbMore.setTextColor(getResources().getColor(R.color.txt_color));
                rbBusiness.setTextColor(getResources().getColor(R.color.main_color));

                setContainerView(IndexActivity, IndexActivity.class);
                break;
            case R.id.llTabMore:
            case R.id.rbMore:
                rbBusiness.setChecked(false);
                rbMore.setChecked(true);
                setContainerView(SetActivity, SetActivity.class);
                rbMore.setTextColor(getResources().getColor(R.color.main_color));
                rbBusiness.setTextColor(getResources().getColor(R.color.txt_color));
                break;
            default:
                break;
        }
    }

    /**
     * 将具体的Activity视图嵌套到主界面
     *
     * @param activity Activity的标识
     * @param cls      Activity的类
     */
    private void setContainerView(String activity, Class<?> cls) {
        // The manager is fetched once, on first use, and kept for later tab switches.
        if (localActivityManager == null) {
            localActivityManager = getLocalActivityManager();
        }
        // Clearing first keeps only one child's view in the container; the previous child stays
        // alive in the manager and its view is added again later.
        llyContainer.removeAllViews();// 清空视图
        // The first use of a key returns null, so the child is started with the isFromLogin extra;
        // after that, its existing window is reused with its state kept.
        Activity _activity = localActivityManager.getActivity(activity);
        if (_activity == null) {
            Intent intent = new Intent(this, cls);
            intent.putExtra("isFromLogin", isFromLogin);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            llyContainer.addView(localActivityManager.startActivity(activity, intent).getDecorView(), contentViewLayoutParams);
        } else {
            llyContainer.addView(_activity.getWindow().getDecorView(), contentViewLayoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询服务
        PollingUtils.stopPollingService(MainActivity.this, PollingOnlineService.class, "com.caldeto.mobile.app.service.PollingOnlineService");
        gps.stopLocClient();
        application.removeActivity(this);
    }

    /**
     * 按键事件处理函数
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms shows the toast and stores 10000; a second press
            // at 11500 is only 1500 apart, so the task goes to the background; a second press at
            // 12500 shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // With false, the task is moved back only when this activity is the root of its
                // task.
                moveTaskToBack(false);// 不退出应用程序 直接放到后台处理
            }
            // Back is consumed in both branches, so the back key never finishes this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
