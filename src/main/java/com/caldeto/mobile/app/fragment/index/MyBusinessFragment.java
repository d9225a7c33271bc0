/*
 * Lets the user pick a date range, load business counts for the logged-in user and open a detail
 * list from any count. The query button runs queryStatistical, which turns the checked radio
 * button into startTime and endTime strings and asks IndexBusiness.loadStatistical to post the
 * result to handler. On message 1 the handler fills the six count views and swaps the query panel
 * for the result panel. Tapping a count opens WaybillListActivity or OrderListActivity with a type
 * or state code and the same startTime/endTime, so each list covers the range of the last query.
 * The radio buttons are kept exclusive by hand in checkRadioButton.
 */
package com.caldeto.mobile.app.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.OrderListActivity;
import com.caldeto.mobile.app.activity.WaybillListActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.IndexBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.entity.Rank;
import com.caldeto.mylib.entity.User;

import java.util.Date;

public class MyBusinessFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;

	private LinearLayout llQuery;
	private LinearLayout llQueryResult;
	private TextView tvAcceptNum,tvSendNum,tvOrderCount;
	private TextView tvOrderConfirmNum,tvOrderRejectNum,tvOrderTimeoutNum;
	
	private Button btnQuery ;
	private RadioGroup radioGroup;
	private RadioButton radioDay,radioThreeDays,radioWeeks,radioMonth;
	/**
	 * Both hold "yyyy/MM/dd" strings and are written only by queryStatistical, so they stay null
	 * until the first query; the list screens get whatever values they hold at the time of the
	 * click.
	 */
	private String startTime;
	private String endTime;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation so earlier state is reused instead of
        // inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_statistical_base, null);
        }
        // A View can have only one parent, so the cached view is detached from its old container
        // before being returned and attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // initView runs on every onCreateView, so the fields are rebound, the listeners are set
        // again and the result panel is hidden again each time.
        initView();
        return rootView;
    }
    
    private void initView(){
    	llQuery = (LinearLayout) rootView.findViewById(R.id.llQuery);
    	radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
    	radioDay = (RadioButton) rootView.findViewById(R.id.radio_day);
    	radioThreeDays = (RadioButton) rootView.findViewById(R.id.radio_three_days);
    	radioWeeks = (RadioButton) rootView.findViewById(R.id.radio_weeks);
    	radioMonth = (RadioButton) rootView.findViewById(R.id.radio_month);
    	btnQuery = (Button) rootView.findViewById(R.id.btn_query);
    	btnQuery.setOnClickListener(this);
    	
    	llQueryResult = (LinearLayout) rootView.findViewById(R.id.llQueryResult);
    	// The result panel stays hidden until handler receives a successful statistics message.
    	llQueryResult.setVisibility(View.GONE);
    	tvAcceptNum = (TextView) rootView.findViewById(R.id.tvAcceptNum);
    	tvSendNum = (TextView) rootView.findViewById(R.id.tvSendNum);
    	tvOrderCount = (TextView) rootView.findViewById(R.id.tvOrderCount);
    	tvOrderConfirmNum = (TextView) rootView.findViewById(R.id.tvOrderConfirmNum);
    	tvOrderRejectNum = (TextView) rootView.findViewById(R.id.tvOrderRejectNum);
    	tvOrderTimeoutNum = (TextView) rootView.findViewById(R.id.tvOrderTimeoutNum);

		// The buttons may be nested inside layouts within the RadioGroup, so each one routes its
		// click through checkRadioButton to clear the others.
		radioDay.setOnClickListener(new View.OnClickListener() {
			  
			public void onClick(View v) {
				checkRadioButton(radioDay);
			}});
		radioThreeDays.setOnClickListener(new View.OnClickListener() {
			  
			public void onClick(View v) {	
				checkRadioButton(radioThreeDays);
			}});
		radioWeeks.setOnClickListener(new View.OnClickListener() {
			  
			public void onClick(View v) {
				checkRadioButton(radioWeeks);
			}});
		radioMonth.setOnClickListener(new View.OnClickListener() {
			  
			public void onClick(View v) {
				checkRadioButton(radioMonth);
			}});
    	
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

    	// The counts act as links to their detail lists, but they can only be reached once the
    	// result panel is shown.
    	llQuery.setVisibility(View.VISIBLE);
    	tvAcceptNum.setOnClickListener(this);
    	tvSendNum.setOnClickListener(this);
    	tvOrderCount.setOnClickListener(this);
    	tvOrderConfirmNum.setOnClickListener(this);
    	tvOrderRejectNum.setOnClickListener(this);
    	tvOrderTimeoutNum.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		// Waybill lists take type "0" or "1"; order lists take state null, "1", "2" or "3", as
		// listed in each method's doc comment.
		switch(v.getId()){
		case R.id.tvAcceptNum:
			queryAcceptOrSendList("0");
			break;
		case R.id.tvSendNum:
			queryAcceptOrSendList("1");
			break;
		case R.id.tvOrderCount:
			queryOrderListByAcceptState(null);
			break;
		case R.id.tvOrderConfirmNum:
			queryOrderListByAcceptState("1");
			break;
		case R.id.tvOrderRejectNum:
			queryOrderListByAcceptState("2");
			break;
		case R.id.tvOrderTimeoutNum:
			queryOrderListByAcceptState("3");
			break;
		case R.id.btn_query:
			queryStatistical();
			break;
		case R.id.iv_back:
			getActivity().finish();
			break;
		}
	}
	/**
	 * 查询已接运单列表或已派运单列表
	 * @param type 0-已接，1-已派
	 */
	private void queryAcceptOrSendList(String type){
		// The network check comes first, then the login check; either failure shows a toast and
		// nothing is started.
		if(isNetworkConnected()){
			User user = POSApplication.getInstance().getInfo();
			if(user != null){
				Intent intent = new Intent(getActivity(),WaybillListActivity.class);
				intent.putExtra("type", type);//0已接，1已派
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", endTime);
				// Request code 999 is passed, but this fragment does not override
				// onActivityResult.
				startActivityForResult(intent,999);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				toastShort("请重新登陆");
			}
		}else{
			toastShort(getString(R.string.network_not_connected));
		}
	}
	/**
	 * 查询已接运单 按状态查询
	 * @param state null-全部，1-确认 2-拒绝 3-超时
	 */
	private void queryOrderListByAcceptState(String state){
		if(isNetworkConnected()){
			User user = POSApplication.getInstance().getInfo();
			if(user != null){
				Intent intent = new Intent(getActivity(),OrderListActivity.class);
				intent.putExtra("state", state);
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", endTime);
				startActivityForResult(intent,999);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				toastShort("请重新登陆");
			}
		}else{
			toastShort(getString(R.string.network_not_connected));
		}
	}

	private void queryStatistical(){
		// Today's date in the same "yyyy/MM/dd" format that DateUtil is given and that the list
		// screens receive.
		String dateStr = DateUtil.date2Str(new Date(),"yyyy/MM/dd");
		// If no button is checked, none of the branches runs and startTime/endTime keep their
		// earlier values, which are null before the first query.
		if(radioDay.isChecked()){
			startTime = dateStr;
			endTime = dateStr;
		}else if(radioThreeDays.isChecked()){
			// Offsets of -2 and -6 are applied to today's string to get the start, while the end
			// stays today; the day option uses today for both ends.
			startTime = DateUtil.getSpecifiedDayBefore(dateStr, -2);
			endTime = dateStr;
		}else if(radioWeeks.isChecked()){
			startTime = DateUtil.getSpecifiedDayBefore(dateStr, -6);
			endTime = dateStr;
		}else if(radioMonth.isChecked()){
			// The month option takes its two bounds from DateUtil's month-start and month-end
			// helpers and does not use dateStr.
			startTime = DateUtil.getDateMonthStart("yyyy/MM/dd");
			endTime = DateUtil.getDateMonthEed("yyyy/MM/dd");
		}
		if(isNetworkConnected()){
			User user = POSApplication.getInstance().getInfo();
			if(user != null){
				// The call only starts the load; the counts come back later as a message to
				// handler.
				IndexBusiness.loadStatistical(handler, user.getUserGuid(), startTime, endTime);
			}else{
				toastShort("请重新登陆");
			}
		}else{
			toastShort(getString(R.string.network_not_connected));
		}
	}
	/**
	 * RadioGroup only makes its direct RadioButton children exclusive, so buttons wrapped in a
	 * LinearLayout have to be unchecked here by hand.
	 */
	private void checkRadioButton(RadioButton radioButton){
    	int radioCount = radioGroup.getChildCount();
    	for(int i = 0;i<radioCount;i++){
    		View child = radioGroup.getChildAt(i);
    		if(child instanceof RadioButton){
    			// The clicked button is skipped because the click itself has already checked it.
    			if(child != radioButton){
    				((RadioButton) child).setChecked(false); 
    			}
    		}else if(child instanceof LinearLayout){
    			int childCount = ((LinearLayout) child).getChildCount();
    			for(int j = 0;j<childCount;j++){
    				View view = ((LinearLayout) child).getChildAt(j);
    				if(view instanceof RadioButton){
    					RadioButton button = (RadioButton) view;
            			if(button != radioButton){
            				button.setChecked(false);
            			}
    				}
    			}
    		}
    	}
	}
	
	/**
	 * The Handler is created with no arguments, so it is bound to the Looper of the thread that
	 * builds the fragment and its updates run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 carries a Rank whose six getters feed the six count views.
				Rank rank = (Rank) msg.obj;
				tvAcceptNum.setText(rank.getAcceptNum());
				tvSendNum.setText(rank.getSendNum());
				tvOrderCount.setText(rank.getOrderCount());
				tvOrderConfirmNum.setText(rank.getOrderConfirmNum());
				tvOrderRejectNum.setText(rank.getOrderRejectNum());
				tvOrderTimeoutNum.setText(rank.getOrderTimeoutNum());
				
				llQueryResult.setVisibility(View.VISIBLE);
				// The query panel is hidden once results arrive, so a new range cannot be chosen
				// from this view after that.
				llQuery.setVisibility(View.GONE);
				break;
			default:
				// Any other message code is treated as an error, and its obj text is shown as a
				// toast.
				toastShort(msg.obj.toString());
			}
		}
	};

}
