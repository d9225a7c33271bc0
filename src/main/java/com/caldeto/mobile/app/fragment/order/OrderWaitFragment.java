/*
 * Lists orders waiting to be taken and lets the user take or assign one. IndexBusiness.loadData
 * fills the list through the handler, on start, on swipe, on return from OrderProcessActivity
 * (request 999) and after each successful receive or distribution. A custom dialog built from
 * dialog_receive collects a pick-up time and, when isManager, a staff member chosen in
 * FindUserActivity (request 1006). Confirming sends OrderBusiness.distribution or
 * OrderBusiness.receive for curOrder, so setCurOrder must run before the dialog is confirmed.
 * Tapping a row or calling forwardAccept opens OrderProcessActivity with that order.
 */
package com.caldeto.mobile.app.fragment.order;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.FindUserActivity;
import com.caldeto.mobile.app.activity.OrderProcessActivity;
import com.caldeto.mobile.app.adapter.OrderWaitListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.MyCustomDialog;
import com.caldeto.mylib.business.IndexBusiness;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;
import com.caldeto.mylib.model.ResultOrders;

import java.util.Calendar;
import java.util.Date;

public class OrderWaitFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private TextView tvMessage;
	private ListView listView;
	private SwipeRefreshLayout mSwipeLayout;

	private OrderWaitListAdapter waitAdapter;
	/**
	 * Latest list from the handler; row positions index into its getOrders().
	 */
	private ResultOrders resultOrders;
	private User user;

	private MyCustomDialog.Builder myDialogBuilder;
	private MyCustomDialog myCustomDialog;
	private Button btn_dialog_comfirm;
	/**
	 * Order the receive dialog acts on; only set through setCurOrder.
	 */
	private Order curOrder;

	private Calendar calendar;
	/**
	 * Initial time shown by the time picker, set to the current time in onActivityCreated;
	 * onTimeSet updates only tv_time, not these.
	 */
	private int hour;
	private int minute;
	/**
	 * True only when the user's Roseid is "2"; picks the distribution path in receive and is
	 * passed to the adapter.
	 */
	private boolean isManager = false;
	private RelativeLayout rl_name;
	private RelativeLayout rl_time;
	private TextView tv_name;
	private TextView tv_time;
	private View receiveViewLayout;
	/**
	 * Filled from the FindUserActivity result; the distribution path refuses to send while it is
	 * empty.
	 */
	private String staffId;
	private String staffName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = POSApplication.getInstance().getInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.comm_list_no_top, null);
		}
		ViewGroup viewGroup = (ViewGroup) rootView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(rootView);
		}
		initView();
		return rootView;
	}

	private void initView() {

		tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setVisibility(View.GONE);
		tvMessage.setVisibility(View.VISIBLE);

		mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
		mSwipeLayout.setColorSchemeResources(R.color.main_color);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (user != null) {
					IndexBusiness.loadData(handler, user);
				}
			}
		});

		// Dialog content is inflated here and reused by every dialog receiveDialog builds, so
		// fields such as tv_time keep their values between dialogs.
		receiveViewLayout = LayoutInflater.from(context).inflate(R.layout.dialog_receive, null);
		rl_name = (RelativeLayout) receiveViewLayout.findViewById(R.id.rl_name);
		// Staff row stays hidden unless showSiteUser reveals it.
		rl_name.setVisibility(View.GONE);
		rl_time = (RelativeLayout) receiveViewLayout.findViewById(R.id.rl_time);
		tv_name = (TextView) receiveViewLayout.findViewById(R.id.tv_name);
		tv_time = (TextView) receiveViewLayout.findViewById(R.id.tv_time);

		rl_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog timePickerDialog = new TimePickerDialog(
						getActivity(), settingBegin, hour, minute, true);
				timePickerDialog.show();
			}
		});

		btn_dialog_comfirm = (Button) receiveViewLayout.findViewById(R.id.btn_dialog_comfirm);
		btn_dialog_comfirm.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (user != null) {
			IndexBusiness.loadData(handler, user);
			// Loading starts before isManager is set, but it answers asynchronously through the
			// handler, so showData sees the flag.
			if (user != null && user.getRoseid().equals("2")) {
				showSiteUser(user);
				isManager = true;
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), OrderProcessActivity.class);
				// Passes the same list object the adapter was built from, so the tapped position
				// matches its row.
				intent.putExtra("Parcelable_KEY_ORDER", resultOrders.getOrders().get(position));
				startActivityForResult(intent, 999);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		String sH = String.valueOf(hour);
		// Pads to two digits, so 9:05 shows as "09:05".
		if (sH.length() == 1) sH = "0" + sH;
		String sM = String.valueOf(minute);
		if (sM.length() == 1) sM = "0" + sM;
		tv_time.setText(sH + ":" + sM);
	}

	private void showData(ResultOrders resultOrders) {
		// Null, missing or empty order lists show tvMessage instead of the list.
		if (resultOrders != null && resultOrders.getOrders() != null && resultOrders.getOrders().size() > 0) {
			waitAdapter = new OrderWaitListAdapter(getActivity(), resultOrders.getOrders(), this, isManager);
			listView.setAdapter(waitAdapter);
			listView.setVisibility(View.VISIBLE);
			tvMessage.setVisibility(View.GONE);
		} else {
			listView.setAdapter(null);
			listView.setVisibility(View.GONE);
			tvMessage.setVisibility(View.VISIBLE);
		}
	}

	//接单
	private void receive(String sdate) {
		if (isNetworkConnected()) {
			User user = POSApplication.getInstance().getInfo();
			// The distribution path needs a chosen staff member; the other path sends curOrder
			// directly with the current user's guid.
			if (isManager) {
				if (StringUtils.isEmpty(staffId)) {
					toastShort("请选择快递员！");
				} else {
					OrderBusiness.distribution(handler, user.getUserGuid(), staffId, "", curOrder.getOrderCode(), sdate);
				}
			} else {
				OrderBusiness.receive(handler, curOrder, sdate, user.getUserGuid());
			}
		} else {
			toastShort(getResources().getString(R.string.network_not_connected));
		}
	}

	public void receiveDialog() {
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(receiveViewLayout);
		myCustomDialog = myDialogBuilder.create();
		myCustomDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_dialog_comfirm:
				// Dismissed before the checks, so an empty time or a missing staff member means
				// reopening the dialog.
				myCustomDialog.dismiss();
				String sdate = DateUtil.date2Str(new Date(), "yyyy-MM-dd");
				String time = tv_time.getText().toString();

				if (!StringUtils.isEmpty(time)) {
					// Builds "yyyy-MM-dd HH:mm:ss" from today's date and tv_time, for example
					// today plus "09:05" gives today's date followed by " 09:05:00".
					sdate = sdate + " " + time + ":00";
					receive(sdate);
				} else {
					toastLong("上门时间不能为空。");
				}
				break;
		}
	}

	public void setCurOrder(Order curOrder) {
		this.curOrder = curOrder;
	}

	TimePickerDialog.OnTimeSetListener settingBegin = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			calendar = Calendar.getInstance();// 与此刻比较
			int cHour = calendar.get(Calendar.HOUR_OF_DAY);
			int cMinute = calendar.get(Calendar.MINUTE);

			// Compares with the current time on the same day: at 14:30, choosing 14:10 is refused
			// and tv_time is kept, while 14:30 itself is accepted.
			if ((hourOfDay < cHour) || ((hourOfDay == cHour) && (minute < cMinute))) {
				toastShort("接单时间必须大于当前时间");
				return;
			}

			String sH = String.valueOf(hourOfDay);
			if (sH.length() == 1) sH = "0" + sH;
			String sM = String.valueOf(minute);
			if (sM.length() == 1) sM = "0" + sM;
			tv_time.setText(sH + ":" + sM);
		}
	};

	private void showSiteUser(final User user) {
		rl_name.setVisibility(View.VISIBLE);
		rl_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentSite = new Intent(getActivity(), FindUserActivity.class);
				ReqConditions rc = new ReqConditions();
				// FindUserActivity receives the user's company and point ids as search conditions.
				rc.setCompanyguid(user.getCompanyid());
				rc.setStippleguid(user.getPointid());
				intentSite.putExtra("conditions_key", rc);
				startActivityForResult(intentSite, 1006);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 999 reloads whatever the result code, since the order may have changed in
		// OrderProcessActivity.
		if (requestCode == 999) {
			IndexBusiness.loadData(handler, user);
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1006:
					Bundle bundle = data.getExtras();
					// This local user shadows the field; it is the staff member returned under
					// "user_key", not the logged-in user.
					User user = bundle.getParcelable("user_key");
					staffId = user.getUserGuid();
					tv_name.setText(user.getName());
					break;
			}
		}
	}

	public void forwardAccept(Order order) {
		Intent intent = new Intent(getActivity(), OrderProcessActivity.class);
		intent.putExtra("Parcelable_KEY_ORDER", order);
		startActivityForResult(intent, 999);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Handles loadData results (what 1 carries ResultOrders) and the outcomes of receive and
	 * distribution. Codes 5 and 3 toast and reload, codes 2 and 9 toast msg.obj, and any other
	 * code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					resultOrders = (ResultOrders) msg.obj;
					showData(resultOrders);
					break;
				case 5:
					toastShort("接单成功，请准时上门取件。");
					IndexBusiness.loadData(handler, user);
					break;
				case 2:
				case 9:
					toastShort(String.valueOf(msg.obj));
					break;
				case 3: //派件
					toastShort("订单分配成功。");
					IndexBusiness.loadData(handler, user);
					break;
			}
			// Runs after every message, including errors and ignored codes, so the swipe spinner
			// always stops.
			mSwipeLayout.setRefreshing(false);
		}
	};
}
