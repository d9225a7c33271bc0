/*
 * Handles the second step of password recovery. It takes the User passed under "user_key", asks
 * for the new password twice and, when both entries match, stores it on the User and sends it
 * through PasswordFindBusiness.modifyPassword. The handler dismisses the progress dialog and, on
 * what 1, shows a success toast and finishes the host activity. The eye icon switches only the
 * first password field between masked and plain text.
 */
package com.caldeto.mobile.app.fragment.comm;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mylib.business.PasswordFindBusiness;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;

/**
 *  提交新密码
 */
@SuppressLint("HandlerLeak")
public class PasswordFindNextFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = PasswordFindNextFragment.class.getSimpleName();

    private TextView tvHeadTitle;
    private ImageView ivBack;

    private EditText edtPassword;
    private ClearEditText edtPassword2;
    private ImageView ivShowPassword;
    private Button btnNext;

    private User user;
    private View rootView;
    private ProgressDialog pd;
    /**
     * false means edtPassword is currently masked. It flips after every tap on ivShowPassword.
     */
    private boolean mbDisplayFlg = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an arguments bundle set before creation, as PasswordFindFragment does with
        // setArguments.
        user = getArguments().getParcelable("user_key");
        if(user == null){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated once and reused. It is detached from any previous parent before
        // being returned, since a view can have only one parent.
        if (rootView == null) {
            // 加载布局
            rootView = inflater.inflate(R.layout.password_find_next_fragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    /**
     *  初始化界面
     */
    private void initView() {
        tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.find_password2));
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        // The back icon is shown on this screen and routed to onClick.
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        edtPassword = (EditText) rootView.findViewById(R.id.edtPassword);
        edtPassword2 = (ClearEditText) rootView.findViewById(R.id.edtPassword2);
        ivShowPassword = (ImageView) rootView.findViewById(R.id.ivShowPassword);
        btnNext = (Button) rootView.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private boolean validate() {
        // Both fields must be non-empty. Then the two texts must match exactly, so "abc123" and
        // "abc124" fail and the lab_password3 toast is shown.
        boolean checked = (!ValidateUtil.isEmpty(edtPassword, getString(R.string.lab_password))
                && !ValidateUtil.isEmpty(edtPassword2, getString(R.string.lab_password2)));
        if (checked) {
            if (!getTextByTextView(edtPassword).equals(edtPassword2.getText().toString())) {
                checked = false;
                toastShort(getString(R.string.lab_password3));
            }
        }
        return checked;
    }

    /**
     * 设置密码
     */
    public void next() {
        if (validate()) {
            // The password is stored on the User before the network check, so the User keeps it
            // even when offline.
            user.setPassword(getTextByTextView(edtPassword));
            if (isNetworkConnected()) {
                pd = loadDialog("提交", "正在设置密码...");
                pd.show();
                PasswordFindBusiness.modifyPassword(handler, user);
            } else {
                toastLong(getString(R.string.network_not_connected));
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, whatever its what value.
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                case 1: {
                    toastLong("密码设置成功。");
                    // Finishes the whole host activity, not only this fragment.
                    getActivity().finish();
                }
                break;
                case 9:
                    toastLong(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 事件触发
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                baseActivity.clearTop();
                break;
            case R.id.btnNext:
                next();
                break;
            case R.id.ivShowPassword:
                // When the field is masked, HideReturnsTransformationMethod shows the text in
                // plain form. Otherwise PasswordTransformationMethod masks it again.
                if (!mbDisplayFlg) {
                    // 设置EditText文本为可见的
                    edtPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    // 设置EditText文本为隐藏的
                    edtPassword
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                mbDisplayFlg = !mbDisplayFlg;

                // Asks for a redraw so that the new transformation shows at once.
                edtPassword.postInvalidate();
                break;
            default:
                break;
        }
    }
}
