/*
 * Lets the user reject an order whose data arrives in the fragment arguments under
 * "Parcelable_KEY_ORDER". The user picks a cause from the causeList string array in a list dialog
 * and may type a remark. Finishing validates the network and the cause, then sends the order code
 * and the combined reason to OrderBusiness.reject. The result comes back to this fragment's
 * handler, which finishes the activity when what is 1 and otherwise toasts msg.obj.
 */
package com.caldeto.mobile.app.fragment.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.User;

public class OrderRejectFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = OrderRejectFragment.class.getSimpleName();

    private ImageView ivBack;
    private Button btn_finish;
    private TextView tvHeadTitle;
    private RelativeLayout rl_cause;
    private TextView tv_cause;
    private TextView tv_order_number;
    private EditText txt_remark;
    private View rootView;

    /**
     * Builder kept so each tap on the cause row can call show(), which builds and shows a fresh
     * dialog from the same items and listener.
     */
    private AlertDialog.Builder dialog;
    private Order order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();//得到传递过来的bundle对象

        if (bundle != null) {
            // With no arguments, order stays null; onActivityCreated then leaves the order number
            // empty.
            order = getArguments().getParcelable("Parcelable_KEY_ORDER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused; a view can have only one parent, so it is detached from any
        // earlier container before being returned again, avoiding an IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_rejection_fragment, null);
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        initView();
        return rootView;
    }

    private void initView() {
        tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.reject_order_title));

        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        rl_cause = (RelativeLayout) rootView.findViewById(R.id.rl_cause);
        tv_cause = (TextView) rootView.findViewById(R.id.tv_cause);
        txt_remark = (EditText) rootView.findViewById(R.id.txt_remark);
        tv_order_number = (TextView) rootView.findViewById(R.id.tv_order_number);
        btn_finish = (Button) rootView.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);

        rl_cause.setOnClickListener(this);
        dialog = new AlertDialog.Builder(getActivity());
        final String[] causes = getResources().getStringArray(R.array.causeList);
        dialog.setItems(causes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen cause into tv_cause, whose text validate later requires to be
                // non-empty.
                tv_cause.setText("" + causes[which]);
                dialog.dismiss();
            }
        }).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (order != null) {
            tv_order_number.setText(order.getOrderCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cause:
                if (dialog != null) dialog.show();
                break;
            case R.id.btn_finish:
                submitData();
                break;
            case R.id.iv_back:
                baseActivity.clearTop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemKeyboard();
    }

    /**
     * 提交数据
     */
    private void submitData() {
        if (validate()) {
            User user = POSApplication.getInstance().getInfo();
            // Reason is the cause, the "。" separator, then the remark, so cause "A" with an empty
            // remark sends "A。"; the handler receives the server result as a Message.
            OrderBusiness.reject(handler, user, order.getOrderCode(), tv_cause.getText().toString() + "。" + txt_remark.getText().toString());
        }
    }

    private boolean validate() {
        // Stays false unless the network is up and a cause is chosen; each failing check shows its
        // own toast.
        boolean b = false;
        if (isNetworkConnected()) {
            if (!StringUtils.isEmpty(tv_cause.getText().toString())) {
                b = true;
            } else {
                toastShort("原因不能为空！");
            }
        } else {
            toastShort(getString(R.string.network_not_connected));
        }
        return b;
    }

    private Handler handler = new Handler() {
        @Override
        public synchronized void handleMessage(Message msg) {
            // Drops results that arrive after the fragment has left its activity, since
            // getActivity() is then null and finish() would throw.
            if (getActivity() == null) return;
            switch (msg.what) {
                case 1:
                    toastShort("处理成功");
                    getActivity().finish();
                    break;
                default:
                    toastShort(String.valueOf(msg.obj));
                    break;
            }
        }
    };

}
