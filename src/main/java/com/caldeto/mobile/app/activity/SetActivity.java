/*
 * Builds the "more" tab: a profile header, rows for profile, sharing, messages, customer service,
 * version update and about, and a button that logs in or out depending on whether a user is
 * stored. onCreate reads the current user once and fills the header only when there is one. All
 * rows share one click listener. Profile and messages first require a logged-in user and otherwise
 * offer to open LoginActivity. The other rows pass a screen code to startReplaceActivity, and
 * logging out clears the stored user and starts LoginActivity.
 */
package com.caldeto.mobile.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 更多
 */
public class SetActivity extends BaseFragmentActivity {
    private LinearLayout myProfileLayout; //我的空间
    private LinearLayout shareWithFriendsLayout; //与好友分享
    private LinearLayout messageCenterLayout; //消息中心
    private LinearLayout customerCenterLayout; //客服中心
    private LinearLayout versionUpdateLayout; //版本更新
    private LinearLayout aboutLayout; //关于
    private Button btnExit; //登陆／退出

    private ImageView ivPhoto;
    private TextView tv_user_name;

    private Dialog dialog;
    /**
     * A snapshot taken in onCreate; the click handlers ask the application again, so they see a
     * login or logout that happened later.
     */
    private User user;
    /**
     * Resource strings loaded once in onCreate; strAppMsg is the text that showShare sends.
     */
    private String strLogin, strExit, strAppMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_set);
        application.addActivity(this);
        user = POSApplication.getInstance().getInfo();
        strLogin = getString(R.string.login);
        strExit = getString(R.string.set_exit);
        strAppMsg = getString(R.string.app_download);
        // initView must come first because both branches below use btnExit and the header views.
        this.initView();
        if (user != null) {
            initValue();
        } else {
            // With no user, the header keeps its layout defaults and the button offers login.
            btnExit.setText(strLogin);
        }

    }

    /**
     * 初始化控件信息
     */
    private void initView() {
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        myProfileLayout = (LinearLayout) findViewById(R.id.myProfileLayout);
        shareWithFriendsLayout = (LinearLayout) findViewById(R.id.shareWithFriendsLayout);
        messageCenterLayout = (LinearLayout) findViewById(R.id.messageCenterLayout);
        customerCenterLayout = (LinearLayout) findViewById(R.id.customerCenterLayout);
        versionUpdateLayout = (LinearLayout) findViewById(R.id.versionUpdateLayout);
        aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
        btnExit = (Button) findViewById(R.id.btnExit);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // 添加监听
        myProfileLayout.setOnClickListener(onClickListener);
        shareWithFriendsLayout.setOnClickListener(onClickListener);
        messageCenterLayout.setOnClickListener(onClickListener);
        customerCenterLayout.setOnClickListener(onClickListener);
        versionUpdateLayout.setOnClickListener(onClickListener);
        aboutLayout.setOnClickListener(onClickListener);
        btnExit.setOnClickListener(onClickListener);

    }

    private void initValue() {
        // 设置默认数据
        tv_user_name.setText(user.getName());
        tv_user_name.setVisibility(View.VISIBLE);
        btnExit.setText(strExit);
        // The photo loads only when the user has an image URL; otherwise ivPhoto keeps its layout
        // image.
        if (!StringUtils.isEmpty(user.getImageUrl())) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(user.getImageUrl(), ivPhoto);
        }
    }

    /**
     * 当关闭与好友分享回到当前界面时
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myProfileLayout:
                    //我的空间
                    if (POSApplication.getInstance().getInfo() == null) {
                        showAlertDialog("", "请先登陆。", "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(LoginActivity.class);
                                finish();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // 8 selects the profile screen in ReplaceActivity's switch.
                        startReplaceActivity(8);
                    }
                    break;
                case R.id.shareWithFriendsLayout:
                    //与好友分享
                    showShare();
                    break;
                case R.id.messageCenterLayout:
                    //消息中心
                    if (POSApplication.getInstance().getInfo() == null) {
                        showAlertDialog("", "请先登陆。", "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(LoginActivity.class);
                                finish();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        startReplaceActivity(16);
                    }
                    break;
                case R.id.customerCenterLayout:
                    //客服中心
                    startReplaceActivity(17);
                    break;
                case R.id.versionUpdateLayout:
                    //版本更新
                    startReplaceActivity(18);
                    break;
                case R.id.aboutLayout:
                    //关于
                    startReplaceActivity(19);
                    break;
                case R.id.btnExit:
                    //登陆／退出
                    if (POSApplication.getInstance().getInfo() != null) {
                        showAlertDialog("", getResources().getString(R.string.app_exit_account), getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 退出账户并回到登陆界面
                                SetActivity.this.application.exitActivity(false);
                                // Clearing the stored user makes every later getInfo check treat
                                // the app as logged out.
                                POSApplication.getInstance().setInfo(null);
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }, getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        openActivity(LoginActivity.class);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    /**
     * 显示分享
     */
    private void showShare() {
        // Sends the download text through the system share chooser; the plain-text type lets any
        // app that accepts text appear in the list.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, strAppMsg);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));

        ShareSDK.initSDK(this); //启动后台分享服务
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
    }
}
