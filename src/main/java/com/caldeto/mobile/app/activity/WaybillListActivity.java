/*
 * Lists waybill orders for a type and time range passed in the intent, and pull-to-refresh repeats
 * the same query. queryOrderListByAcceptState passes this activity's handler to
 * OrderBusiness.getAcceptOrSendOrders. handleMessage expects code 1 with a List of Order in obj,
 * or codes 2 and 9 with text. The list and the message view are switched so that exactly one is
 * visible. Every handled message ends the refresh spinner.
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
import com.caldeto.mobile.app.adapter.WaybillListAdapter;
import com.caldeto.mobile.app.widget.SystemBarTintManager;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.User;

import java.util.List;

/**
 * 运单查询结果列表
 */
public class WaybillListActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView iv_back;
	private ListView listView;
	private TextView tvMessage;
	private List<Order> orders;
	private WaybillListAdapter orderAdapter;
	private SwipeRefreshLayout mSwipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar and its tint are applied only on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.main_color);
		}
		application.addActivity(this);
		setContentView(R.layout.comm_list_top);
		initView();
		Intent intent = getIntent();
		if (intent != null) {
			String startTime = intent.getStringExtra("startTime");
			String endTime = intent.getStringExtra("endTime");
			String type = intent.getStringExtra("type");
			queryOrderListByAcceptState(type, startTime, endTime);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// AND with the inverted mask clears only the translucent-status bit and keeps the
			// other window flags.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 初始化View控件
	 * 
	 */
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_back.setVisibility(View.VISIBLE);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		listView = (ListView) findViewById(R.id.listView);
		// The screen starts in the empty state, with the message visible and the list hidden,
		// until data arrives.
		listView.setVisibility(View.GONE);
		tvMessage.setVisibility(View.VISIBLE);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
		mSwipeLayout.setColorSchemeResources(R.color.main_color);
		mSwipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						User user = POSApplication.getInstance().getInfo();
						// Without a logged-in user no request is sent, so the spinner is stopped
						// here or it would spin forever.
						if (user != null) {
							// Reads the same intent extras as onCreate, so a refresh repeats the
							// original query exactly.
							queryOrderListByAcceptState(getIntent().getStringExtra("type"), getIntent().getStringExtra("startTime"), getIntent().getStringExtra("endTime"));
						} else {
							mSwipeLayout.setRefreshing(false);
						}
					}
				});
	}

	/**
	 * 根据受理状态获取受理单或寄件单
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	private void queryOrderListByAcceptState(String type, String startTime,
			String endTime) {
		// Each early exit below stops the spinner itself, since no handler message will follow.
		if (isNetworkAvailable) {
			User user = POSApplication.getInstance().getInfo();
			if (user != null) {
				OrderBusiness.getAcceptOrSendOrders(handler, user.getUserGuid(), type,
						startTime, endTime);
			} else {
				this.showToast("请重新登陆");
				mSwipeLayout.setRefreshing(false);
			}
		} else {
			this.showToast(getString(R.string.network_not_connected));
			mSwipeLayout.setRefreshing(false);
		}
	}

	/** 接收消息处理 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The cast assumes obj holds a List of Order for code 1; a null or empty list
				// shows the message view.
				orders = (List<Order>) msg.obj;
				if (orders != null && orders.size() > 0) {
					orderAdapter = new WaybillListAdapter(
							WaybillListActivity.this, orders);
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
				showToast(String.valueOf(msg.obj));
				break;
			default:
				break;
			}
			// Runs for every code, including unknown ones, so any reply ends the refresh
			// animation.
			mSwipeLayout.setRefreshing(false);

		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so the application's activity registry drops this
		// screen.
		application.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
