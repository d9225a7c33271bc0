/*
 * Final registration step: it collects the starting waybill number and the delivery scope, writes
 * them into the User received under "user_key", and submits the whole User on a background thread.
 * The worker reports back through the handler with a code: 1 for success, 2 for a server failure,
 * 9 for no network. On the handler's thread the progress dialog is dismissed, and then the app
 * either stores the account and opens the main screen or shows a toast. onCreate expects a User in
 * the arguments, because next() and the handler both read and write it.
 */
package com.caldeto.mobile.app.fragment.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.MainActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.RegisterRemote;

import org.json.JSONObject;

/**
 * 注册申请：填写快递单号与收派范围并提交
 *
 */
public class RegisterAuthIDFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = RegisterAuthIDFragment.class.getSimpleName();

    private View rootView;
    private TextView tvHeadTitle;
    private ImageView ivBack;

    private EditText txt_scope;//收派范围
    private EditText txt_waybill_no;//起始快递单号
     private Button btnNext;

    /**
     * Built by the earlier steps; this fragment adds the waybill number and scope, and after
     * success the UserGuid and UserImg values returned by the server.
     */
    private User user;

    /**
     * Created and shown in submitData; the handler dismisses it when any result message arrives.
     */
    private ProgressDialog pd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            user = bundle.getParcelable("user_key");
        }
        // With no User in the arguments, the activity is cleared back via clearTop, since every
        // later step of this fragment works on that object.
        if (user == null) {
            baseActivity.clearTop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; if it is still attached to an earlier parent it is
        // detached first, because Android throws when a view that already has a parent is added
        // again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.register_auth_id, null);
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!= null){
            parent.removeView(rootView);
        }
        // Runs on every view creation, re-finding the views and re-attaching the click listeners
        // on the cached layout.
        initView();
        return rootView;
    }
    private void initView() {
        tvHeadTitle = (TextView)rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.register));
        ivBack = (ImageView)rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        txt_scope = (EditText) rootView.findViewById(R.id.txt_scope);
        txt_waybill_no = (EditText) rootView.findViewById(R.id.txt_waybill_no);
        btnNext = (Button)rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private boolean validate() {
        boolean result = true;
        // The check short-circuits: if the waybill number is empty, the scope is not checked, so
        // only one prompt appears at a time.
        if(ValidateUtil.isEmpty(txt_waybill_no,"快递单号")||ValidateUtil.isEmpty(txt_scope,"收派范围")){
            result = false;
        }
        return result;
    }
    public void next(){
        if(validate()){
            user.setBillno(getTextByTextView(txt_waybill_no));
            user.setSendRang(getTextByTextView(txt_scope));
            submitData(handler);
        }
    }
    private void submitData(Handler handler) {
        pd = loadDialog("提交", "正在保存数据...");
        pd.show();
        // Resolved here, on the calling thread, so the worker thread does not touch resources.
        final String noNetwork = getString(R.string.network_not_connected);
        new Thread() {
            public synchronized void run() {
                Message msg = new Message();
                if (isNetworkConnected()) {
                    ResultMessage resMsg = RegisterRemote.commitUserInfo(user);
                    if (resMsg.isFlag()) {
                        msg.what = 1;
                        // If the success message does not parse to a JSON object, the user keeps
                        // its earlier guid and image URL, and code 1 is still sent.
                        JSONObject jobj = JsonUtils.getJsonObject(resMsg.getMessage());
                        if (jobj != null) {
                            user.setUserGuid(JsonUtils.getString(jobj, "UserGuid"));
                            user.setImageUrl(JsonUtils.getString(jobj, "UserImg"));
                        }
                    } else {
                        msg.what = 2;
                        msg.obj = resMsg.getMessage();
                    }
                } else {
                    msg.what = 9;
                    msg.obj = noNetwork;
                }
                // The Handler was created without a Looper argument, so this message is handled on
                // the looper of the thread that built this fragment.
                handler.sendMessage(msg);
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the fragment is no longer attached, the method returns before dismissing the
            // dialog or starting anything.
            if (getActivity() == null) return;
            if(pd != null){
                pd.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // Saves the account under "account_key", hands the user to the application
                    // instance, and opens MainActivity with isFromLogin set to 2. It then finishes
                    // the hosting activity, so Back does not return to registration.
                    SharedUtils.putString("", getActivity(), "account_key", user.getAccount());
                    POSApplication.getInstance().setInfo(user);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("isFromLogin", 2);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                case 2:
                case 9:
                    // For codes 2 and 9, obj holds either the server message or the no-network
                    // text.
                    toastShort(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnNext:
                next();
                break;
            case R.id.iv_back:
                // The back arrow clears to the top in the same way as a missing User does.
                baseActivity.clearTop();
                break;
        }
    }
}
