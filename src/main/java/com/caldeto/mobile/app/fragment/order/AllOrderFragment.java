/*
 * Shows the current user's order list and lets the user open one order. Orders load through
 * OrderBusiness.loadData when the activity is created and again on each pull-to-refresh. The
 * handler given to that call receives the results: a non-empty ResultOrders fills the list, and
 * anything else shows tvMessage instead. Tapping a row starts OrderProcessActivity with the order
 * at that position in the same result. The root view is inflated once and reused, but initView
 * runs again on every onCreateView.
 */
package com.caldeto.mobile.app.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.OrderProcessActivity;
import com.caldeto.mobile.app.adapter.OrderListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultOrders;

/**
 * 订单记录
 * 
 */
public class AllOrderFragment extends BaseFragment {
	/**
	 * Cached across onCreateView calls so the inflated layout and its children are reused when the
	 * view is rebuilt.
	 */
	private View rootView;
	private ListView listView;
	private OrderListAdapter orderAdapter;
	private TextView tvMessage;
	/**
	 * Last result received; item clicks index into its order list, which is the same list the
	 * adapter shows, so positions line up.
	 */
	private ResultOrders resultOrders;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * view updates run there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					resultOrders = (ResultOrders)msg.obj;
					// The list is shown only for a non-null, non-empty order list; null, a missing
					// list or zero orders all fall through to the message view.
					if(resultOrders != null && resultOrders.getOrders() != null && resultOrders.getOrders().size() > 0){
						orderAdapter = new OrderListAdapter(getActivity(), resultOrders.getOrders());
						listView.setAdapter(orderAdapter);
						listView.setVisibility(View.VISIBLE);
						tvMessage.setVisibility(View.GONE);
					}else {
						// Dropping the adapter keeps rows from an earlier load from staying in the
						// list.
						listView.setAdapter(null);
						listView.setVisibility(View.GONE);
						tvMessage.setVisibility(View.VISIBLE);
					}
					break;
				// Codes 9 and 2 both show msg.obj as text; String.valueOf turns a null payload
				// into the text "null".
				case 9:
				case 2:
					toastShort(String.valueOf(msg.obj));
					break;
				
			}
			// Runs after every message, including unhandled codes, so any reply stops the
			// pull-to-refresh spinner.
			mSwipeLayout.setRefreshing(false);
		}
		
	};
	private SwipeRefreshLayout mSwipeLayout;	// 下拉刷新
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.comm_list_no_top, null);
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Rebinds the views on every call, which resets visibility to the empty-message state and
		// replaces the refresh listener.
		initView();
		return rootView;
	}
	
	private void initView(){
		tvMessage = (TextView)rootView.findViewById(R.id.tvMessage);
		listView = (ListView)rootView.findViewById(R.id.listView);
		
		// Starts in the empty state until the first result arrives.
		listView.setVisibility(View.GONE);
		tvMessage.setVisibility(View.VISIBLE);
		mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);  
		mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);  
		mSwipeLayout.setColorSchemeResources(R.color.main_color);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
            @Override  
            public void onRefresh() {  
            	// A reload is requested only when the application holds a logged-in user.
            	User user = POSApplication.getInstance().getInfo();
				if(user != null){
					OrderBusiness.loadData(handler, user, 0, 0);
				}
            }  
        });  
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load as soon as the activity exists, without waiting for a pull.
		User user = POSApplication.getInstance().getInfo();
		if(user != null){
			OrderBusiness.loadData(handler, user, 0, 0);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), OrderProcessActivity.class);
				// Passes the tapped order under the same extra key that OrderAcceptFragment reads
				// from its arguments.
				intent.putExtra("Parcelable_KEY_ORDER", resultOrders.getOrders().get(position));
				startActivityForResult(intent, 999);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
}
