/*
 * Handles the first step of password recovery. The user enters a phone number, asks for a
 * verification code, then submits the phone number and the code. The results of the
 * PasswordFindBusiness calls come back through one shared handler. A what-2 message carries JSON
 * whose UserGuid is kept in guid, and submitData will not send the check until guid is non-empty.
 * A what-1 message builds a User from guid and the phone text and replaces this screen with
 * PasswordFindNextFragment. getInstance keeps one static instance, which onDestroy clears.
 */
package com.caldeto.mobile.app.fragment.comm;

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
import com.caldeto.mylib.business.PasswordFindBusiness;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;

import org.json.JSONObject;

/**
 *  忘记密码Fragment
 */
@SuppressLint("HandlerLeak")
public class PasswordFindFragment extends BaseFragment  implements View.OnClickListener {

    private static final String TAG = PasswordFindFragment.class.getSimpleName();

    /**
     * Shared instance handed out by getInstance. onDestroy sets it back to null so that the next
     * call builds a fresh fragment.
     */
    private static PasswordFindFragment fragment;

    private TextView tvHeadTitle;

    private ClearEditText edtPhone;
    private ClearEditText edtVerifyCody;
    private Button btnGetVerifyCode;
    private TextView btnLogin;
    private Button btnNext;

    /**
     * CountTimer is created with btnGetVerifyCode in onActivityCreated.
     */
    private CountTimer countTimer;
    /**
     * 60 * 1000 = 60000 ms in total, ticking every 1000 ms, which gives 60 ticks.
     */
    private int millisInFuture = 60 * 1000;
    private int countDownInterval = 1000;

    private ProgressDialog pd;
    private View rootView;

    /**
     * UserGuid taken from a what-2 message. While it is empty, submitData stops before any network
     * call. On a what-1 message it is copied into the User passed to the next step.
     */
    private String guid;

    public static PasswordFindFragment getInstance() {
        if (fragment == null) {
            fragment = new PasswordFindFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated only once and reused whenever the view is recreated.
        if (rootView == null) {
            // 加载布局
            rootView = inflater.inflate(R.layout.register_fragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, and adding one that is still attached throws
        // IllegalStateException, so it is first detached from its old container.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so the same views are looked up again and their listeners
        // are set again.
        initView();
        return rootView;
    }

    private void initView() {
        tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.find_password2));

        edtPhone = (ClearEditText) rootView.findViewById(R.id.edtPhone);
        edtVerifyCody = (ClearEditText) rootView.findViewById(R.id.edtVerifyCody);
        btnGetVerifyCode = (Button) rootView.findViewById(R.id.btnGetVerifyCode);
        btnLogin = (TextView) rootView.findViewById(R.id.btnLogin);
        btnNext = (Button) rootView.findViewById(R.id.btnNext);

        btnGetVerifyCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate because it needs btnGetVerifyCode from the inflated
        // view. getGetVerifyCode relies on this having run.
        countTimer = new CountTimer(millisInFuture, countDownInterval,getActivity(), btnGetVerifyCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemKeyboard();
    }

    /**
     * 判断手机号和验证码是否输入完整
     */
    private boolean validate() {
        // Both fields must be non-empty. The && short-circuits, so an empty phone field skips the
        // code check. The mobile-number format check runs only after both fields pass.
        boolean checked = (!ValidateUtil.isEmpty(edtPhone, getResources().getString(R.string.login_phone))

                && !ValidateUtil.isEmpty(edtVerifyCody, getResources().getString(R.string.login_verify_code)));

        if (checked) {
            checked = ValidateUtil.isMobileNumber(edtPhone);
        }
        return checked;
    }

    /**
     * 校验手机号
     */
    public void checkPhone() {
        // Called from btnNext. Nothing is sent unless validate passes.
        if (validate()) {
            String tel = edtPhone.getText().toString();
            String code = edtVerifyCody.getText().toString();
            submitData(handler, tel, code);
        }
    }

    private void toLogin(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 获取验证码
     */
    private void getGetVerifyCode() {
        // The timer starts only when the phone is non-empty, well-formed and the network is
        // connected. It starts right after the request call, without waiting for its result.
        if (!ValidateUtil.isEmpty(edtPhone, getResources().getString(R.string.login_phone))) {//验证手机号
            if (ValidateUtil.isMobileNumber(edtPhone)) {//判断是否电话号码
                if (isNetworkConnected()) {
                    PasswordFindBusiness.getGetVerifyCode(handler, edtPhone.getText().toString());
                    countTimer.start();
                } else {
                    toastLong(getString(R.string.network_not_connected));
                }
            }
        }
    }

    /**
     * 提交找回密码核对手机信息
     *
     * @param handler
     */
    private void submitData(Handler handler, String tel, String code) {
        // This check comes before the network check, so no progress dialog is shown in this case.
        if(StringUtils.isEmpty(guid)){
            toastLong("手机校验失败，没有找到用户。");
            return;
        }
        if (isNetworkConnected()) {
            // This dialog is dismissed by the handler when any message arrives.
            pd = loadDialog("验证", "正在验证手机号...");
            pd.show();
            PasswordFindBusiness.checkPhone(handler, tel, code);
        } else {
            toastLong(getString(R.string.network_not_connected));
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs for every message, whatever its what value.
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                // Packs guid and the current phone text into a User under "user_key".
                // PasswordFindNextFragment reads it from that key in onCreate.
                case 1: {
                    User user = new User();
                    user.setUserGuid(guid);
                    user.setPhone(edtPhone.getText().toString());
                    //传递参数
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user_key", user);
                    //跳转到下一个页面，输入密码
                    PasswordFindNextFragment rpf = new PasswordFindNextFragment();
                    rpf.setArguments(bundle);
                    //跳转
                    baseActivity.onReplaceFm(rpf, PasswordFindNextFragment.class.getSimpleName(), true);
                }
                break;
                case 2:{
                    // A non-empty payload is parsed as a JSON object, and its UserGuid value
                    // replaces guid.
                    String jsonStr = String.valueOf(msg.obj);
                    if (!StringUtils.isEmpty(jsonStr)) {
                        JSONObject jobj = JsonUtils.parseJsonObject(jsonStr);
                        guid = JsonUtils.getString(jobj, "UserGuid");
                    }
                }
                break;
                // what 9 carries text that is shown directly as a long toast.
                case 9:
                    toastLong(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetVerifyCode:
                getGetVerifyCode();
                break;
            case R.id.btnLogin:
                toLogin();
                break;
            case R.id.btnNext:
                checkPhone();
                break;
            default:
                break;
        }
    }

}
