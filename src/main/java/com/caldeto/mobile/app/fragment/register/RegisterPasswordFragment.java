/*
 * Second registration step: the user enters the password twice, can toggle whether the first field
 * is shown in plain text, and picks one of two user types. next() validates the input, stores the
 * password and a role id string in the User passed under "user_key", and forwards it under the
 * same key. A courier goes on to RegisterUserInfoFragment and a site owner to
 * RegisterSiteInfoFragment. Listeners on the two radio buttons keep at most one of them checked.
 */
package com.caldeto.mobile.app.fragment.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;

/**
 * 注册申请第二步
 * 设置登录密码并选择用户类型
 *
 */
@SuppressLint("HandlerLeak")
public class RegisterPasswordFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = RegisterPasswordFragment.class.getSimpleName();
    private View rootView;
    private TextView tvHeadTitle;
    private ImageView ivBack;

    private EditText edtPassword;//登录密码
    private ClearEditText edtPassword2;//确认密码
    private ImageView ivShowPassword; //显示密码
    private RadioButton cbCourier;
    private RadioButton cbSiteOwner;
    private Button btnNext;
    /**
     * False means the first password field is masked; each click on ivShowPassword flips it.
     */
    private boolean mbDisplayFlg = false;

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            user = bundle.getParcelable("user_key");
        }
        // Without a User from the previous step, the activity is cleared via clearTop, since
        // next() writes into it.
        if (user == null) {
            baseActivity.clearTop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and detached from any old parent, so the cached view can be returned again
        // after the view is recreated.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.register_password_fragment, null);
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
        ivBack = (ImageView)rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        edtPassword = (EditText)rootView.findViewById(R.id.edtPassword);
        edtPassword2 = (ClearEditText)rootView.findViewById(R.id.edtPassword2);
        ivShowPassword = (ImageView)rootView.findViewById(R.id.ivShowPassword);
        cbCourier = (RadioButton)rootView.findViewById(R.id.cbCourier);
        cbSiteOwner = (RadioButton)rootView.findViewById(R.id.cbSiteOwner);
        btnNext = (Button)rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        // Checking either button unchecks the other; an uncheck event does nothing. If neither is
        // ever checked, next() shows the choose-type toast.
        cbCourier.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cbSiteOwner.setChecked(false);
                }
            }
        });
        cbSiteOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cbCourier.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private boolean validate() {
        boolean result = true;
        // Both fields must be non-empty before they are compared, so an empty field shows only the
        // empty prompt.
        if(ValidateUtil.isEmpty(edtPassword, getString(R.string.lab_password))||
                ValidateUtil.isEmpty(edtPassword2, getString(R.string.lab_password2))){
            result = false;
        }
        if(result){
            // Compares the getTextByTextView text of the first field with the raw text of the
            // second; for example, "abc" and "abd" fail and show the lab_password3 toast.
            if(!getTextByTextView(edtPassword).equals(edtPassword2.getText().toString())){
                result = false;
                toastShort(getString(R.string.lab_password3));
            }
        }
        return result;
    }
    public void next(){
        if(validate()){
            // Stored before the type check, so the User holds the password even when no type is
            // chosen and only the toast appears.
            user.setPassword(getTextByTextView(edtPassword));
            if(cbCourier.isChecked()){
                user.setPassword(getTextByTextView(edtPassword));
                // The courier choice sets role id "3" and moves on to the user-info step.
                user.setRoseid("3");
                Bundle bundle = new Bundle();
                bundle.putParcelable("user_key", user);
                RegisterUserInfoFragment rui_fragment = new RegisterUserInfoFragment();
                rui_fragment.setArguments(bundle);
                baseActivity.onReplaceFm(rui_fragment, RegisterUserInfoFragment.class.getSimpleName(), true);
            }else if(cbSiteOwner.isChecked()){
                // The site-owner choice sets role id "2" and moves on to the site-info step.
                user.setRoseid("2");
                Bundle bundle = new Bundle();
                bundle.putParcelable("user_key", user);
                RegisterSiteInfoFragment rsi_fragment = new RegisterSiteInfoFragment();
                rsi_fragment.setArguments(bundle);
                baseActivity.onReplaceFm(rsi_fragment, RegisterSiteInfoFragment.class.getSimpleName(), true);
            }else {
                toastShort("请选择用户类型。");
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivShowPassword:
                if (!mbDisplayFlg) {
                    // HideReturnsTransformationMethod shows plain text;
                    // PasswordTransformationMethod masks it again. Only the first password field
                    // changes.
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mbDisplayFlg = !mbDisplayFlg;
                // Requests a redraw, so the new transformation shows at once.
                edtPassword.postInvalidate();
                break;
            case R.id.btnNext:
                next();
                break;
            case R.id.iv_back:
                // Back clears to the top of the activity instead of returning one step.
                baseActivity.clearTop();
                break;
        }
    }
}
