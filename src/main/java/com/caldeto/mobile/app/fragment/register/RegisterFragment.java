/*
 * First registration step: it checks a phone number with an SMS code. The get-code button
 * validates the phone, requests a code on a background thread and starts a countdown on the
 * button. Next validates both fields and asks the server to check them. On success it builds a new
 * User from the phone number and replaces this screen with RegisterPasswordFragment, passing the
 * user under "user_key". Both worker threads report to the same handler using codes 1, 2 and 9.
 * getInstance shares one instance until onDestroy clears it.
 */
package com.caldeto.mobile.app.fragment.register;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mobile.app.widget.CountTimer;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.PublicRemote;
import com.caldeto.mylib.remotes.RegisterRemote;

/**
 * 注册申请
 *
 */
@SuppressLint("HandlerLeak")
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = RegisterFragment.class.getSimpleName();
    private View rootView;
    private TextView tvHeadTitle;
    private ClearEditText edtPhone;
    private ClearEditText edtVerifyCody;
    private Button btnGetVerifyCode;
    private TextView btnLogin;
    private Button btnNext;
    private ProgressDialog pd;
    private CountTimer countTimer;

    private User user;
    /**
     * 60 000 ms in total with 1 000 ms ticks, so the code button counts down through 60 ticks.
     */
    private int millisInFuture = 60*1000;
    private int countDownInterval = 1*1000;

    /**
     * Static cache for getInstance: the same object is returned until onDestroy sets this to null,
     * after which the next call creates a new fragment.
     */
    private static RegisterFragment fragment = null;
    public static RegisterFragment getInstance(){
        if(fragment == null){
            fragment = new RegisterFragment();
        }
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once; detaching it from any old parent lets the same view be
        // returned again when the fragment's view is recreated.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.register_fragment, null);
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!= null){
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
        tvHeadTitle = (TextView)rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.register));
        edtPhone = (ClearEditText)rootView.findViewById(R.id.edtPhone);
        edtVerifyCody = (ClearEditText)rootView.findViewById(R.id.edtVerifyCody);
        btnGetVerifyCode = (Button)rootView.findViewById(R.id.btnGetVerifyCode);
        btnLogin = (TextView)rootView.findViewById(R.id.btnLogin);
        btnNext = (Button)rootView.findViewById(R.id.btnNext);
       btnGetVerifyCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs getActivity(); the timer is bound to btnGetVerifyCode.
        countTimer = new CountTimer(millisInFuture, countDownInterval, getActivity(), btnGetVerifyCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the keyboard is hidden whenever the screen
        // returns.
        hideSystemKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    /**
     * The empty checks run first and the mobile-format check runs only when both fields are
     * filled; for example, an empty phone gives false without a format check.
     */
    private boolean validate() {
        boolean result = true;
        if(ValidateUtil.isEmpty(edtPhone, getResources().getString(R.string.login_phone))||
                ValidateUtil.isEmpty(edtVerifyCody, getResources().getString(R.string.login_verify_code))){
            result = false;
        }
        if(result){
            result = ValidateUtil.isMobileNumber(edtPhone);
        }
        return result;
    }
    public void checkPhone(){
        if(validate()){
            // Read on the main thread and passed as finals, so the worker uses fixed values.
            final String tel = edtPhone.getText().toString();
            final String code = edtVerifyCody.getText().toString();
            submitData(handler, tel, code);
        }
    }
    private void toLogin(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }
    //获取验证码
    private void getGetVerifyCode(){
        // The request goes ahead only when the phone is non-empty and passes isMobileNumber;
        // otherwise nothing is sent and no countdown starts.
        if(!ValidateUtil.isEmpty(edtPhone, getResources().getString(R.string.login_phone))){
            if(ValidateUtil.isMobileNumber(edtPhone)){
                final String noNetwork = getString(R.string.network_not_connected);
                new Thread(){
                    public synchronized void run() {
                        Message msg = new Message();
                        if (isNetworkConnected()) {
                            ResultMessage resMsg = PublicRemote.getSmsCode(edtPhone.getText().toString());
                            // On success nothing is set, so the message arrives with what 0 and
                            // falls into the default branch after any shown dialog is dismissed;
                            // only failures produce a toast.
                            if (!resMsg.isFlag()) {
                                msg.what = 2;
                                msg.obj = resMsg.getMessage();
                            }
                        } else {
                            msg.what = 9;
                            msg.obj = noNetwork;
                        }
                        handler.sendMessage(msg);
                    }
                }.start();
                // The countdown starts as soon as the thread is launched, whatever the request's
                // result.
                countTimer.start();
            }
        }
    }
    private void submitData(Handler handler, final String tel, final String code) {
        pd = loadDialog("验证", "正在验证手机号...");
        pd.show();
        final String noNetwork = getString(R.string.network_not_connected);
        new Thread() {
            public synchronized void run() {
                Message msg = new Message();
                if (isNetworkConnected()) {
                    ResultMessage resMsg = RegisterRemote.checkPhone(tel, code);
                    if (resMsg.isFlag()) {
                        msg.what = 1;
                        // The number travels in obj so the handler can build the user from it.
                        msg.obj = tel;
                    } else {
                        msg.what = 2;
                        msg.obj = resMsg.getMessage();
                    }
                } else {
                    msg.what = 9;
                    msg.obj = noNetwork;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the fragment is detached, the result is dropped before the dialog is touched.
            if (getActivity() == null) return;
            if(pd != null){
                pd.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // A new User is made on each success, so nothing from an earlier attempt
                    // carries over.
                    user = new User();
                    user.setPhone(String.valueOf(msg.obj));
                    user.setAccount(String.valueOf(msg.obj));// 账号即手机号，同登录
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user_key", user);
                    RegisterPasswordFragment rpf = new RegisterPasswordFragment();
                    rpf.setArguments(bundle);
                    // RegisterPasswordFragment.onCreate reads the user back from the "user_key"
                    // argument.
                    baseActivity.onReplaceFm(rpf, RegisterPasswordFragment.class.getSimpleName(), true);
                    break;
                case 2:
                case 9:
                    // Codes 2 and 9 both carry text in obj; it is shown as a long toast.
                    toastLong(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLogin:
                // Opens LoginActivity without finishing the hosting activity.
                toLogin();
                break;
            case R.id.btnNext:
                checkPhone();
                break;
            case R.id.btnGetVerifyCode:
                getGetVerifyCode();
                break;
        }
    }
}
