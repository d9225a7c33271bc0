/*
 * Lists the user's orders filtered by an accept state and a time range taken from the launching
 * intent, with pull-to-refresh. onCreate builds the views and sends the first query, and the
 * refresh listener repeats it with the same intent extras. queryOrderListByAcceptState checks
 * network and login, then hands the handler to OrderBusiness. The reply arrives as a Message: what
 * 1 carries a ResultOrders to show, while 2 and 9 carry text to toast. Every handled message, and
 * each early exit of the query, stops the refresh spinner.
 */
package com.caldeto.mobile.app.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.adapter.OrderListAdapter;
import com.caldeto.mobile.app.widget.SystemBarTintManager;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultOrders;

public class OrderListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ListView listView;
    private OrderListAdapter orderAdapter;
    private TextView tvMessage;
    private ImageView iv_back;
    private SwipeRefreshLayout mSwipeLayout;

    private ResultOrders resultOrders;
    /**
     * Created on the main thread during construction, so handleMessage runs there and may update
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resultOrders = (ResultOrders) msg.obj;
                    // A null result, a null order list or an empty list all take the else branch:
                    // the adapter is cleared, the list is hidden and the message text is shown.
                    if (resultOrders != null && resultOrders.getOrders() != null && resultOrders.getOrders().size() > 0) {
                        // A new adapter is built for each result instead of updating the old one.
                        orderAdapter = new OrderListAdapter(OrderListActivity.this, resultOrders.getOrders());
                        listView.setAdapter(orderAdapter);
                        listView.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.GONE);
                    } else {
                        listView.setAdapter(null);
                        listView.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                case 9:
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    showToast(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }

            // Runs for every message, including unknown what codes, so the spinner stops however
            // the request ends.
            mSwipeLayout.setRefreshing(false);
        }
    };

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
            tintManager.setStatusBarTintResource(R.color.main_color);// 状态栏无背景
        }

        application.addActivity(this);
        setContentView(R.layout.comm_list_top);
        this.initView();
        Intent intent = getIntent();
        // Any missing extra reaches the query as null.
        if (intent != null) {
            String startTime = intent.getStringExtra("startTime");
            String endTime = intent.getStringExtra("endTime");
            String state = intent.getStringExtra("state");
            this.queryOrderListByAcceptState(state, startTime, endTime);
        }
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);

        tvMessage = (TextView) findViewById(R.id.tvMessage);
        listView = (ListView) findViewById(R.id.listView);
        // The list stays hidden and the message stays shown until the first result arrives.
        listView.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);

        //设置下拉刷新
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setColorSchemeResources(R.color.main_color);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh rereads the extras from the intent; with no logged-in user the
                // spinner is stopped without a request.
                User user = POSApplication.getInstance().getInfo();
                if (user != null)
                    queryOrderListByAcceptState(getIntent().getStringExtra("state"), getIntent().getStringExtra("startTime"), getIntent().getStringExtra("endTime"));
                else
                    mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 根据接单状态查询订单列表
     */
    private void queryOrderListByAcceptState(String state, String startTime, String endTime) {
        // isNetworkAvailable comes from BaseFragmentActivity. Each failure path stops the spinner
        // itself because no message will reach the handler.
        if (isNetworkAvailable) {
            User user = POSApplication.getInstance().getInfo();
            if (user != null) {
                // The user's guid selects whose orders to fetch, and the result comes back through
                // handler.
                OrderBusiness.queryOrderListByAcceptState(handler, user.getUserGuid(), state, startTime, endTime);
            } else {
                showToast("请重新登陆");
                mSwipeLayout.setRefreshing(false);
            }
        } else {
            showToast(getString(R.string.network_not_connected));
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    /**
     * 处理各个控件的onClick事件
     */
    @Override
    public void onClick(View v) {

        // Only the back arrow is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }

}
