/*
 * Shows one order received through the fragment arguments and lets the logged-in user act on it.
 * onCreate reads the order and the user, onCreateView binds the header, detail fields and buttons
 * plus a separately inflated pickup-time dialog layout, and onActivityCreated fills the fields and
 * sets the dialog's time to the current hour and minute. The receive and distribution buttons open
 * the same dialog, differing only in the isDistribution flag and whether the staff row is visible.
 * Confirming builds a date-time string and passes it to OrderBusiness, whose replies arrive
 * through the handler. Accept and reject replace this fragment with the matching fragment, passing
 * the same order along.
 */
package com.caldeto.mobile.app.fragment.order;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.FindUserActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.MyCustomDialog;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;

import java.util.Calendar;
import java.util.Date;

/**
 * The Class OrderDetailFragment.
 */
public class OrderDetailFragment extends BaseFragment implements
		View.OnClickListener {

	/** The iv back. */
	private ImageView ivBack;

	/** The root view. */
	private View rootView;

	/** The tv head title. */
	private TextView tvHeadTitle;
	/** 单号. */
	private TextView tv_order_number;
	/** 下单时间. */
	private TextView txt_order_time;
	/** 状态. */
	private TextView txt_order_status;
	/** 发货人地址. */
	private TextView txt_order_sender_address;
	/** 发货人. */
	private TextView txt_order_sender_name;
	/** 发货人电话. */
	private TextView txt_order_sender_tel;
	/** 收货人地址. */
	private TextView txt_order_receiver_address;
	/** 货物名称. */
	private TextView txt_order_goods;
	/** 重量. */
	private TextView txt_order_weight;
	/** 体积. */
	private TextView txt_order_cubage;
	/** 类型. */
	private TextView txt_order_express_type;
	/** 付款方式. */
	private TextView txt_order_pay_type;
	/** 人员. */
	private TextView txt_person;
	/** 金额. */
	private TextView txt_amount;
	/**
	 * These dialog views belong to receiveViewLayout, not rootView, so they keep the chosen time
	 * and staff name between openings of the dialog.
	 */
	private RelativeLayout rl_time;
	private TextView tv_time;
	private RelativeLayout rl_name;
	private TextView tv_name;
	private Button btn_dialog_comfirm;

	/** 分配 */
	private Button btn_distribution;
	/** 接单 */
	private Button btn_receive;
	/** 受理 */
	private Button btn_accept;
	/** 拒绝. */
	private Button btn_order_reject;
	private LinearLayout llButton;

	/** 订单项 **/
	private Order order;
	/** 用户 **/
	private User user;
	/**
	 * A new dialog is built on every opening, but each one wraps the same receiveViewLayout.
	 */
	private MyCustomDialog myCustomDialog;
	private MyCustomDialog.Builder myDialogBuilder;
	/**
	 * Set only from the FindUserActivity result; an empty value blocks distribution in receive.
	 */
	private String staffId;
	private String staffName;
	private View receiveViewLayout;
	/**
	 * Set by whichever button opened the dialog and read in receive to choose between distribution
	 * and receive.
	 */
	private boolean isDistribution=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		user = POSApplication.getInstance().getInfo();
		if (bundle != null) {
			// Without arguments the order stays null, and initValue then leaves every field and
			// button as the layout defines them.
			order = getArguments().getParcelable("Parcelable_KEY_ORDER");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across view recreation and detached from any old parent so
		// it can be returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.order_record_detail, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Runs on every view creation, so listeners are re-bound and the dialog layout is inflated
		// anew each time.
		initView();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initValue();
		// hour and minute are shared with the time picker, which opens at these values; single
		// digits are zero-padded, so 9 and 5 show as "09:05".
		calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		String sH = String.valueOf(hour);
		if (sH.length() == 1) {
			sH = "0" + sH;
		}
		String sM = String.valueOf(minute);
		if (sM.length() == 1) {
			sM = "0" + sM;
		}
		tv_time.setText(sH + ":" + sM);

	}

	/**
	 * 初始化订单项控件
	 * */
	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.lab_orderdetail_title));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		llButton = (LinearLayout) rootView.findViewById(R.id.llButton);
		tv_order_number = (TextView) rootView
				.findViewById(R.id.tv_order_number);
		txt_order_time = (TextView) rootView.findViewById(R.id.txt_order_time);
		txt_order_status = (TextView) rootView
				.findViewById(R.id.txt_order_status);
		txt_order_sender_address = (TextView) rootView
				.findViewById(R.id.txt_order_sender_address);
		txt_order_sender_name = (TextView) rootView
				.findViewById(R.id.txt_order_sender_name);
		txt_order_sender_tel = (TextView) rootView
				.findViewById(R.id.txt_order_sender_tel);
		txt_order_receiver_address = (TextView) rootView
				.findViewById(R.id.txt_order_receiver_address);
		txt_order_goods = (TextView) rootView.findViewById(R.id.txt_order_goods);
		txt_order_weight = (TextView) rootView
				.findViewById(R.id.txt_order_weight);
		txt_order_cubage = (TextView) rootView
				.findViewById(R.id.txt_order_cubage);
		txt_order_express_type = (TextView) rootView
				.findViewById(R.id.txt_order_express_type);
		txt_order_pay_type = (TextView) rootView
				.findViewById(R.id.txt_order_pay_type);
		txt_person = (TextView) rootView.findViewById(R.id.txt_person);
		txt_amount = (TextView) rootView.findViewById(R.id.txt_amount);
		btn_receive = (Button) rootView.findViewById(R.id.btn_receive);
		btn_order_reject = (Button) rootView
				.findViewById(R.id.btn_order_reject);
		btn_distribution = (Button)rootView.findViewById(R.id.btn_distribution);
		btn_accept = (Button) rootView.findViewById(R.id.btn_accept);
		
		btn_receive.setOnClickListener(this);
		btn_accept.setOnClickListener(this);
		btn_distribution.setOnClickListener(this);
		btn_order_reject.setOnClickListener(this);
		
		//接单
		receiveViewLayout=LayoutInflater.from(context).inflate(R.layout.dialog_receive, null);
		rl_name =(RelativeLayout) receiveViewLayout.findViewById(R.id.rl_name);
		rl_name.setVisibility(View.GONE);
		rl_time = (RelativeLayout) receiveViewLayout.findViewById(R.id.rl_time);
		tv_name = (TextView) receiveViewLayout.findViewById(R.id.tv_name);
		tv_time = (TextView) receiveViewLayout.findViewById(R.id.tv_time);
		rl_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker always opens at the hour and minute captured in onActivityCreated,
				// because settingBegin only writes to tv_time.
				TimePickerDialog timePickerDialog = new TimePickerDialog(
						getActivity(), settingBegin, hour, minute, true);
				timePickerDialog.show();
			}
		});

		btn_dialog_comfirm = (Button) receiveViewLayout
				.findViewById(R.id.btn_dialog_comfirm);
		btn_dialog_comfirm.setOnClickListener(this);
		
		// Only a user whose getRoseid() equals "2" gets the clickable staff row and the
		// distribution button.
		if(user!=null&&user!=null&&user.getRoseid().equals("2")){
			this.showSiteUser(user);//显示分配人员
			btn_distribution.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 填数据
	 * */
	private void initValue() {
		if (order != null) {
			tv_order_number.setText(order.getOrderCode());
			txt_order_time.setText(order.getCreateTime());
			txt_order_status.setText(order.getAcceptState());
			txt_order_sender_address.setText(order.getSendAddress());
			txt_order_sender_name.setText(order.getSendMan());
			txt_order_sender_tel.setText(order.getSendTel());
			txt_order_receiver_address.setText(order.getAcceptAddress());
			txt_order_goods.setText(order.getGoodsName());
			// Weight, volume and amount get a unit suffix only when they are non-empty; otherwise
			// the view keeps its layout text.
			if (!StringUtils.isEmpty(order.getGoodsWeight())) {
				txt_order_weight.setText(order.getGoodsWeight() + "kg");
			}
			if (!StringUtils.isEmpty(order.getGoodsVolume())) {
				txt_order_cubage.setText(order.getGoodsVolume() + "m³");
			}
			txt_order_express_type.setText(order.getBillsType());
			txt_order_pay_type.setText(order.getPayType());
			txt_person.setText(order.getStaffName());
			if (!StringUtils.isEmpty(order.getAmount())) {
				txt_amount.setText(order.getAmount() + "元");
			}
			// Buttons follow the state text: awaiting pickup shows receive, picked up shows
			// accept, and any other state hides the whole button bar, including reject and
			// distribution.
			if ("待接单".equals(order.getAcceptState())) {
				btn_accept.setVisibility(View.GONE);
				btn_receive.setVisibility(View.VISIBLE);
			} else if ("已接单".equals(order.getAcceptState())) {
				btn_accept.setVisibility(View.VISIBLE);
				btn_receive.setVisibility(View.GONE);
			} else {
				llButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The staff row is shown only in distribution mode.
	 */
	private void receiveDialog(boolean isStaff){
		if(!isStaff){
			rl_name.setVisibility(View.GONE);
		}else{
			rl_name.setVisibility(View.VISIBLE);
		}
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(receiveViewLayout);
		myCustomDialog = myDialogBuilder.create();
		myCustomDialog.show();
	}

	/**
	 * sdate has the form "yyyy-MM-dd HH:mm:ss"; distribution also needs a staffId picked through
	 * the staff row, otherwise only a toast is shown and no request is made.
	 */
	private void receive(String sdate) {
		if(isNetworkConnected()){
			User user=POSApplication.getInstance().getInfo();
			if(isDistribution){
				if (!StringUtils.isEmpty(staffId)) {
					OrderBusiness.distribution(handler,user.getUserGuid(), staffId,"", order.getOrderCode(), sdate);
				}else{
					toastShort("请选择快递员！");
				}
			}else{
				OrderBusiness.receive(handler, order, sdate,user.getUserGuid());
			}
		}else{
			toastShort(getResources().getString(R.string.network_not_connected));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_comfirm:
			// The dialog closes before the time is checked, so an empty time still dismisses it
			// and shows the error toast.
			myCustomDialog.dismiss();
			// The date part is always today; a time of "14:30" produces today's date followed by "
			// 14:30:00".
			String sdate = DateUtil.date2Str(new Date(), "yyyy-MM-dd");
			String time = tv_time.getText().toString();
			if (!StringUtils.isEmpty(time)) {
				sdate = sdate + " " + time + ":00";
				receive(sdate);
			} else {
				toastLong("上门时间不能为空。");
			}
			break;

		case R.id.btn_distribution:
			// The flag has to be set before the dialog opens so that confirming later takes the
			// distribution path.
			isDistribution=true;
			receiveDialog(true);//true=显示分配人员  false=隐藏分配人员
			break;
		case R.id.btn_receive:
			isDistribution=false;
			receiveDialog(false);
			break;
		case R.id.btn_accept:
			forwardAccept();
			break;
		case R.id.btn_order_reject:
			forwardReject();
			break;
		case R.id.iv_back:
			this.getActivity().finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 跳去受理页面
	 * */
	private void forwardAccept() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("Parcelable_KEY_ORDER", order);
		OrderAcceptFragment orderAcceptFragment = new OrderAcceptFragment();
		orderAcceptFragment.setArguments(bundle);
		// Hands the same order, under the same argument key, to the accept screen through the
		// hosting activity.
		baseActivity.onReplaceFm(orderAcceptFragment,
				OrderAcceptFragment.class.getSimpleName(), true);
	}

	/**
	 * 跳去拒绝页面
	 * */
	private void forwardReject() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("Parcelable_KEY_ORDER", order);
		OrderRejectFragment orderRejectFragment = new OrderRejectFragment();
		orderRejectFragment.setArguments(bundle);
		// Works like forwardAccept, but opens the reject screen.
		baseActivity.onReplaceFm(orderRejectFragment,
				OrderRejectFragment.class.getSimpleName(), true);
	}

	/**
	 * The listener keeps the given user and opens FindUserActivity filtered by that user's company
	 * and point ids; request code 1006 is matched in onActivityResult.
	 */
	private void showSiteUser(final User user) {
		rl_name.setVisibility(View.VISIBLE);
		rl_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentSite = new Intent(getActivity(),
						FindUserActivity.class);
				ReqConditions rc = new ReqConditions();
				rc.setCompanyguid(user.getCompanyid());
				rc.setStippleguid(user.getPointid());
				intentSite.putExtra("conditions_key", rc);
				startActivityForResult(intentSite, 1006);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; the picked user's guid becomes staffId and that user's name
		// appears in the dialog.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1006:// 到站点人员
				User user = data.getExtras().getParcelable("user_key");
				staffId = user.getUserGuid();
				tv_name.setText(user.getName());
				break;
			}
		}
	};
	/**
	 * Rejects times earlier than now by comparing the hour first and then the minute, since the
	 * date is always today. If it is now 10:30, 10:29 and 09:59 are rejected while 10:30 and 11:00
	 * are accepted. A rejected pick leaves tv_time unchanged.
	 */
	TimePickerDialog.OnTimeSetListener settingBegin = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			calendar = Calendar.getInstance();// 与此刻比较
			int h = calendar.get(Calendar.HOUR_OF_DAY);
			int m = calendar.get(Calendar.MINUTE);
			if (hourOfDay < h) {
				toastShort("接单时间必须大于当前时间");
			} else if (hourOfDay == h) {
				if (minute < m) {
					toastShort("接单时间必须大于当前时间");
				} else {
					String sH = String.valueOf(hourOfDay);
					if (sH.length() == 1) {
						sH = "0" + sH;
					}
					String sM = String.valueOf(minute);
					if (sM.length() == 1) {
						sM = "0" + sM;
					}
					tv_time.setText(sH + ":" + sM);
				}
			} else {
				String sH = String.valueOf(hourOfDay);
				if (sH.length() == 1) {
					sH = "0" + sH;
				}
				String sM = String.valueOf(minute);
				if (sM.length() == 1) {
					sM = "0" + sM;
				}
				tv_time.setText(sH + ":" + sM);
			}
		}
	};
	private Calendar calendar;
	private int hour;
	private int minute;
	
	/**
	 * Receives the results of the OrderBusiness calls made in receive.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:// 接单成功
				toastLong("接单成功。");
				// After a successful pickup, the accept button replaces the receive button without
				// reloading the order.
				btn_accept.setVisibility(View.VISIBLE);
				btn_receive.setVisibility(View.GONE);
				break;
			case 2:// 出错
			case 9:
				// msg.obj is shown as text for both error codes.
				toastShort(String.valueOf(msg.obj));
				break;
			case 3:
				// A successful distribution only shows a toast and leaves the buttons unchanged.
				toastLong("分配成功。");
				break;
			default:
				break;
			}
		}
	};
}
