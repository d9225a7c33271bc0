package com.caldeto.mobile.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mylib.business.IndexBusiness;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultOrders;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class IndexActivity extends BaseFragmentActivity {
	private ImageView ivPhoto;
	private User user;
	private ResultOrders orders;
	private LinearLayout llNotice;
	private LinearLayout llPendingOrders;
	private LinearLayout btnIndexQueryA;
	private LinearLayout btnIndexQueryStipple;
	private LinearLayout btnIndexMoney;
	private LinearLayout btnIndexAcceptScan;
	private LinearLayout btnIndexSendScan;
	private LinearLayout btnIndexBusinessSum;
	private TextView tvPendingOrderNum;

	private int isFromLogin = 0;// 是否从登陆页面跳转过来的

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llNotice:
				if (!isNetworkAvailable) {
					showToast(getResources().getString(
							R.string.network_not_connected));
				}
				break;
			case R.id.llPendingOrders:
				if (isLogin(true)) {
					startReplaceActivity(5, orders);
				}
				break;
			case R.id.btnIndex_Query_A:
				startReplaceActivity(6);
				break;
			case R.id.btnIndex_Query_Stipple:
				startReplaceActivity(7);
				break;
			case R.id.btnIndex_Money:
				startReplaceActivity(3);
				break;
			case R.id.btnIndex_AcceptScan:
				startReplaceActivity(1);
				break;
			case R.id.btnIndex_SendScan:
				startReplaceActivity(2);
				break;
			case R.id.btnIndex_Business_Sum:
				if (isLogin(true)) {
					startReplaceActivity(4);
				}
				break;

			default:
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				orders = (ResultOrders) msg.obj;
				if (orders != null && orders.getTotalCount() > 0) {
					tvPendingOrderNum.setText(""+ orders.getTotalCount());
				}else{
					tvPendingOrderNum.setText("0");
					llNotice.setVisibility(View.VISIBLE);
				}
				break;
			case 2:// 数据加载失败
				tvPendingOrderNum.setText("0");
				llNotice.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		application.addActivity(this);
		user = POSApplication.getInstance().getInfo();// 登录用户
		
		if (getIntent() != null) {
			isFromLogin = getIntent().getIntExtra("isFromLogin", 0);
		}
		initView();
	}

	private void initView() {
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		ivPhoto.setImageResource(R.drawable.ic_photo_off);
		ivPhoto.setVisibility(View.VISIBLE);
		ivPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(POSApplication.getInstance().getInfo() == null){
					openActivity(LoginActivity.class);
					finish();
				}else{
					startReplaceActivity(8);
				}
			}
		});
		llNotice = (LinearLayout) findViewById(R.id.llNotice);
		llPendingOrders = (LinearLayout) findViewById(R.id.llPendingOrders);
		btnIndexQueryA = (LinearLayout) findViewById(R.id.btnIndex_Query_A);
		btnIndexQueryStipple = (LinearLayout) findViewById(R.id.btnIndex_Query_Stipple);
		btnIndexMoney = (LinearLayout) findViewById(R.id.btnIndex_Money);
		btnIndexAcceptScan = (LinearLayout) findViewById(R.id.btnIndex_AcceptScan);
		btnIndexSendScan = (LinearLayout) findViewById(R.id.btnIndex_SendScan);
		btnIndexBusinessSum = (LinearLayout) findViewById(R.id.btnIndex_Business_Sum);

		llNotice.setOnClickListener(onClickListener);
		llPendingOrders.setOnClickListener(onClickListener);
		btnIndexQueryA.setOnClickListener(onClickListener);
		btnIndexQueryStipple.setOnClickListener(onClickListener);
		btnIndexMoney.setOnClickListener(onClickListener);
		btnIndexAcceptScan.setOnClickListener(onClickListener);
		btnIndexSendScan.setOnClickListener(onClickListener);
		btnIndexBusinessSum.setOnClickListener(onClickListener);
		
		tvPendingOrderNum = (TextView) findViewById(R.id.tvPendingOrderNum);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (user != null) {
			loadData();
			if (isFromLogin == 2) {
				isFromLogin = 1;
				Timer timer = new Timer();        
			    timer.schedule(new TimerTask() {            
			        @Override            
			        public void run() {                                
			        	startReplaceActivity(8);                            
			        }                
			    }, 200);
			}
		}else{
			tvPendingOrderNum.setText("0");
		}
	}

	private boolean isLogin(boolean isOpen) {
		boolean isLogin = false;
		if (isOpen && user != null) {
			isLogin = true;
		} else {
			showAlertDialog("", "请先登陆", "登陆", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openActivity(LoginActivity.class);
					finish();
				}
			}, "取消" , new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
				}
			});
		}
		return isLogin;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}

	private void loadData() {
		if (isNetworkAvailable) {
			if(!StringUtils.isEmpty(user.getImageUrl())){
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(user.getImageUrl(), ivPhoto);
			}else{
				ivPhoto.setImageResource(R.drawable.ic_photo);
			}
			
			IndexBusiness.loadData(handler, user);
			
			// 注册个推Client_id
			String userName = user.getAccount();
			PushManager.getInstance().initialize(getApplicationContext());
			
			String cid = PushManager.getInstance().getClientid(getApplicationContext());
			System.out.println("cid=" + cid);
			IndexBusiness.submitCID(userName, cid);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 999 && isNetworkAvailable && user != null) {
			IndexBusiness.loadData(handler, user);
		}
	}
}
