package com.caldeto.mobile.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.adapter.UserListAdapter;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;

import java.util.List;

public class FindUserActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	// 页面布局
	private TextView tvHeadTitle;
	private ImageView ivBack;
	private ListView listView;
	private UserListAdapter adapter;
	private String TITLE = "选择用户";
	
	private ReqConditions rc;
	private ProgressDialog pd;
	
	private List<User> list = null;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			if (pd != null) {
				pd.dismiss();
			}
			
			switch (msg.what) {
			case 1:// 获取数据成功
				if (msg.obj != null ) {
					list = (List<User>) msg.obj;
				}else{
					list = null;
				}
				updateAdatapter();
				break;
			case 2:// 获取数据失败
			case 9: // 网络连接失败
				showToast(String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.comm_list);
		
		Intent intent= getIntent();
		if(intent!=null){
			rc = (ReqConditions) intent.getSerializableExtra("conditions_key");
		}

		initView();
		
		if(rc!=null){
			loadData(handler,rc);
		}else{
			showToast("查询条件不足");
		}
	}

	/** 初始化界面 */
	private void initView() {
		tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(TITLE);

		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = getIntent();
				Bundle data = new Bundle();
				data.putParcelable("user_key", list.get(position));
				intent.putExtras(data);
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
	}

	/** 更新数据 */
	private void updateAdatapter() {
		if(list!=null){
			adapter = new UserListAdapter(this, list);
			listView.setAdapter(adapter);
		}else{
			listView.setAdapter(null);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData(Handler handler, ReqConditions rc) {
		pd = loadDialog("加载", "正在加载数据...");
		pd.show();
		OrderBusiness.getUserInfo(handler,rc);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
