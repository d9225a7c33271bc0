/*
 * Screen for accepting a single order passed in the fragment arguments. onCreate reads the user
 * and the order. initView binds the views, shows sections according to the bill type, and requests
 * accept details through OrderBusiness.getAcceptOrderInfo. The handler's case 3 fills in the user
 * and staff amounts and can prefill the destination. The user then scans a waybill number (request
 * 1003), picks an area (1004) and a site (1005). The handler and onActivityResult both write into
 * the shared order, and validate reads it before submitData saves it; on a case 1 reply the
 * handler finishes the activity.
 */
package com.caldeto.mobile.app.fragment.order;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.AreaActivity;
import com.caldeto.mobile.app.activity.SiteActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.zxing.mining.app.zxing.CaptureActivity;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.OrderAndStaff;
import com.caldeto.mylib.entity.SiteChildInfo;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;

import java.util.Date;

/**
 * 揽件
 * 
 */
@SuppressLint("HandlerLeak")
public class OrderAcceptFragment extends BaseFragment implements View.OnClickListener  {
	private View rootView;
	private EditText txtScan;
	private ImageView btnScan;
	private Button btnOk;
	private ImageView ivBack;
	/**
	 * Taken from the application once, in onCreate, and used for every request and for the site
	 * search conditions.
	 */
	private User user;
	/**
	 * Stays null when there are no arguments; queryData, the site click and submitData all
	 * dereference it, so the arguments must carry an order.
	 */
	private Order order;
	private TextView tvHeadTitle;
	private TextView tv_order_number,tv_user_name,tv_phone,tv_type,tv_limit,tv_limit_usable,tv_user_limit,tv_user_limit_usable;

	private TextView labArea, labSite;
	private RelativeLayout rlArea, rlSite;
	private EditText txt_address,txt_amount;
	private OrderAndStaff oas;
	private RelativeLayout rl_general,rl_money;
	
	private Handler handler = new Handler() {
		@Override
		public synchronized void handleMessage(Message msg) {
			// Replies that arrive after the fragment is detached are dropped, since getActivity()
			// is then null.
			if (getActivity() == null) return;
			switch (msg.what) {
			// Case 1 is the save reply: it confirms and closes the host activity.
			case 1:
				toastShort("完成收件。");
				getActivity().finish();
				break;
			// Case 3 carries the accept details as an OrderAndStaff.
			case 3:
				if (msg.obj != null){
					oas = (OrderAndStaff) msg.obj;
					if(oas != null ){
						tv_user_name.setText(oas.getUserName());
						tv_phone.setText(oas.getUserMoblie());
						tv_limit.setText(oas.getStaffAllAmount());
						tv_limit_usable.setText(oas.getStaffEnableAmount());
						tv_user_limit.setText(oas.getUserAllAmount());
						tv_user_limit_usable.setText(oas.getUserEnableAmount());
						// The destination is copied only when both province and city names are
						// present; the label joins the three names directly, e.g. "A", "B", "C"
						// gives "ABC".
						if(!StringUtils.isEmpty(oas.getProviceName()) && !StringUtils.isEmpty(oas.getCityName())){
							// 如果快递员代收货款信息中包含“目的地”信息，那“目的地”就不需要手工设置
							order.setProvinceId(oas.getProviceId());
							order.setCityId(oas.getCityId());
							order.setAreaId(oas.getAreaId());
							order.setProvinceName(oas.getProviceName());
							order.setCityName(oas.getCityName());
							order.setAreaName(oas.getAreaName());
							labArea.setText(oas.getProviceName() + oas.getCityName() + oas.getAreaName());
						}
						
						// The address is filled from the reply whether or not a destination came
						// with it.
						txt_address.setText(oas.getAddress());
					}
				}
				break;
			// Any other code is shown to the user as text.
			default:
				toastShort(String.valueOf(msg.obj));
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = POSApplication.getInstance().getInfo();
		Bundle bundle = getArguments();
		if(bundle != null){
			order = getArguments().getParcelable("Parcelable_KEY_ORDER");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.order_accept_fragment, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// initView ends with queryData, so each view recreation requests the accept details again.
		initView();
		return rootView;
	}
	
	private void initView(){
		tvHeadTitle = (TextView)rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.lab_accept));
		ivBack = (ImageView)rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		txtScan = (EditText)rootView.findViewById(R.id.txtScan);
		btnScan = (ImageView)rootView.findViewById(R.id.btnScan);
		btnOk = (Button)rootView.findViewById(R.id.btnOk);
		
		tv_order_number = (TextView)rootView.findViewById(R.id.tv_order_number);

		txt_address = (EditText)rootView.findViewById(R.id.txt_address);
		txt_amount = (EditText)rootView.findViewById(R.id.txt_amount);
		labArea = (TextView)rootView.findViewById(R.id.labArea);
		labSite = (TextView)rootView.findViewById(R.id.labSite);
		rlArea = (RelativeLayout)rootView.findViewById(R.id.rlArea);
		rlSite = (RelativeLayout)rootView.findViewById(R.id.rlSite);
		rl_general = (RelativeLayout)rootView.findViewById(R.id.rl_general);
		
		rl_money = (RelativeLayout)rootView.findViewById(R.id.rl_money);
		
		tv_user_name = (TextView)rootView.findViewById(R.id.tv_user_name);
		tv_phone = (TextView)rootView.findViewById(R.id.tv_phone);
		tv_type = (TextView)rootView.findViewById(R.id.tv_type);
		tv_limit = (TextView)rootView.findViewById(R.id.tv_limit);
		tv_limit_usable = (TextView)rootView.findViewById(R.id.tv_limit_usable);
		tv_user_limit = (TextView)rootView.findViewById(R.id.tv_user_limit);
		tv_user_limit_usable = (TextView)rootView.findViewById(R.id.tv_user_limit_usable);
		
		if(order != null){
			// The first two bill types show only the general section, the next two also show the
			// amount section, and any other type hides both.
			switch(order.getBillsType()){
				case "代收货款":
				case "货款直退":
					rl_general.setVisibility(View.VISIBLE);
					rl_money.setVisibility(View.GONE);
					break;
				case "网点速退":
				case "货款垫付":
					rl_general.setVisibility(View.VISIBLE);
					rl_money.setVisibility(View.VISIBLE);
					break;
				default:
					rl_general.setVisibility(View.GONE);
					rl_money.setVisibility(View.GONE);
					break;
			}
			// Prefills the amount field; submitData later writes the edited text back into the
			// order.
			txt_amount.setText(order.getAmount());
		}
		
		
		queryData();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Click listeners are attached here, after onCreateView has bound the views.
		btnScan.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		rlArea.setOnClickListener(this);
		rlSite.setOnClickListener(this);
		if(order != null){
			tv_order_number.setText(order.getOrderCode());
			tv_type.setText(order.getBillsType());
		}
	}
	
	/**
	 * The scanned text comes back in onActivityResult under request code 1003.
	 */
	public void scan(){
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
    	startActivityForResult(intent, 1003);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnScan:
			scan();
			break;
		case R.id.btnOk:
			submitData();
			break;
			
		case R.id.rlArea:
			Intent intentArea = new Intent(getActivity(),
					AreaActivity.class);
			startActivityForResult(intentArea,
					1004);
			break;
		case R.id.rlSite:
			// A site can be chosen only after an area; sites are searched by company and by the
			// order's province, city and area ids.
			if (StringUtils.isEmpty(labArea.getText().toString())) {
				toastShort(getString(R.string.select_area));
			} else {
				Intent intentSite = new Intent(getActivity(),
						SiteActivity.class);
				ReqConditions rc = new ReqConditions();
				rc.setCompanyguid(user.getCompanyid());
				rc.setProviceid(order.getProvinceId());
				rc.setCityid(order.getCityId());
				rc.setAreaid(order.getAreaId());
				intentSite.putExtra("conditions_key",
						rc);
				startActivityForResult(intentSite,
						1005);
			}
			break;
		case R.id.iv_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Hides the soft keyboard each time the screen resumes.
		hideSystemKeyboard();
	}
	
	/**
	 * Form fields are copied into the order only after validation passes; the save reply then
	 * reaches the handler.
	 */
	private void submitData() {
		if (validate()) {
			order.setExpNo(txtScan.getText().toString());
			// The creation time is the moment of submission, formatted by DateUtil.
			order.setCreateTime(DateUtil.stringForDate(new Date()));
			order.setAmount(txt_amount.getText().toString());
			order.setReceiveAddress(txt_address.getText().toString());
			OrderBusiness.saveOrderRecord(handler, user, order);
		}
	}
	
	/**
	 * Checks run in order: network, waybill number, province id, site guid. The first failure
	 * shows its message and returns false.
	 */
	private boolean validate() {
		boolean result = false;
		if (isNetworkConnected()) {
			if (StringUtils.isEmpty(txtScan.getText().toString())) {
				toastShort("运单号不能为空！");
			} else if (StringUtils.isEmpty(order.getProvinceId())) {
				toastShort("目的地不能为空！");
			}else if (StringUtils.isEmpty(order.getSignStippleGuid())) {
				toastShort("目的网点不能为空！");
			}else{
				result = true;
			}
		} else {
			toastShort(getString(R.string.network_not_connected));
		}
		return result;
	}
	
	private void queryData(){
		if (isNetworkConnected()) {
			OrderBusiness.getAcceptOrderInfo(handler, user, order.getOrderCode());
		} else {
			toastShort(getString(R.string.network_not_connected));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode){
			case 1003:
				// 处理扫描结果（在界面上显示）
				String scanResult = data.getExtras().getString("result");
				txtScan.setText(scanResult);
				break;
				case 1004:
					Area area = data.getExtras().getParcelable(
							"area_key");
					if (area != null) {
						order.setProvinceId(area.getPid());
						order.setCityId(area.getCid());
						order.setAreaId(area.getCode());
						order.setProvinceName(area.getPname());
						order.setCityName(area.getCname());
						order.setAreaName(area.getName());

						String address = area.getPname() + area.getCname() + area.getName();
						labArea.setText(address);
						// A site belongs to an area, so the stored site is cleared; validate
						// rejects the order until a new site is picked.
						order.setSignStippleGuid(null);// 目的网点属于区域，换区域须重选
						labSite.setText("");
					} else {
						toastShort("请重新选择！");
					}
					break;
				case 1005:
					SiteChildInfo site = data
							.getExtras().getParcelable(
									"sitechild_key");
					
					// The site's guid, code and name are stored on the order; validate checks only
					// the guid.
					order.setSignStippleGuid(site.getStippleGuid());
					order.setSignStippleCode(site.getStippleCode());
					order.setSignStippleName(site.getPointName());
					labSite.setText(site.getPointName());
					break;
			}
		}
	}
}
