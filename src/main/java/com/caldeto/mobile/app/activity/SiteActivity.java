/*
 * Lets the user pick a site that matches query conditions passed in by the launching intent, and
 * hands the chosen site back to the caller. When conditions are present, a worker thread fetches
 * and parses the site list into the shared list field. It then posts a code to the handler, which
 * runs on the main thread, dismisses the progress dialog, and either binds the list or shows a
 * toast. Tapping a row returns that row's item with RESULT_OK and closes the screen.
 */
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
import com.caldeto.mobile.app.adapter.SiteListAdapter;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.SiteChildInfo;
import com.caldeto.mylib.model.ReqConditions;
import com.caldeto.mylib.remotes.PublicRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点信息查询
 */
public class SiteActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView tvHeadTitle;
	private ImageView ivBack;
	private ListView listView;
	private ProgressDialog pd;
	private String TITLE = "选择网点";
	/**
	 * Query conditions read from the intent; when null, no request is made.
	 */
	private ReqConditions rc;
	/**
	 * Written by the worker thread and read on the main thread by updateAdatapter and the row
	 * click. It stays null until a non-empty array is parsed.
	 */
	private List<SiteChildInfo> list = null;
	private SiteListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.comm_list);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra yields null here, which is handled below by a toast instead of a
			// load.
			rc = (ReqConditions) intent.getSerializableExtra("conditions_key");
		}
		// Views must exist before loadData, because the handler reply touches listView.
		initView();
		if (rc != null) {
			loadData(handler, rc);
		} else {
			showToast("查询条件不足");
		}
	}

	/** 初始化View控件 */
	private void initView() {
		tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(TITLE);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reuses the launching intent, so the returned intent still carries
				// "conditions_key" alongside the picked site.
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				// The position indexes the same list the adapter was built from, so it picks the
				// tapped row's item.
				bundle.putParcelable("sitechild_key", list.get(position));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void updateAdatapter() {
		if (list != null) {
			adapter = new SiteListAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			// A null list clears any previous rows instead of leaving stale data shown.
			listView.setAdapter(null);
		}
	}

	private void loadData(final Handler handler, final ReqConditions rc) {
		pd = loadDialog("加载", "正在加载数据...");
		pd.show();
		new Thread() {
			@Override
			public synchronized void run() {
				// Message codes: 1 means success with the list stored in the field, 2 means the
				// server reported failure with its text in obj, and 9 means there is no network.
				Message msg = new Message();
				try {
					if (isNetworkAvailable) {
						ResultMessage resMsg = PublicRemote.getStipple(rc);
						if (resMsg.isFlag()) {
							msg.what = 1;
							String jsonStr = resMsg.getMessage();
							if (!StringUtils.isEmpty(jsonStr)) {
								JSONArray array = JsonUtils
										.parseJsonArray(jsonStr);
								// An empty or unparsable response leaves list untouched, so the
								// handler binds whatever list already held, null on first load.
								if (array != null && array.length() > 0) {
									list = new ArrayList<SiteChildInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj = array.getJSONObject(i);
										SiteChildInfo siteChildInfo = new SiteChildInfo();
										siteChildInfo.setStippleGuid(JsonUtils
												.getString(obj, "stipple_guid"));
										siteChildInfo.setPointName(JsonUtils
												.getString(obj, "point_name"));
										siteChildInfo.setStippleCode(JsonUtils
												.getString(obj, "stipple_code"));
										list.add(siteChildInfo);
									}
								}
							}
						} else {
							msg.what = 2;
							msg.obj = resMsg.getMessage();
						}
					} else {
						msg.what = 9;
						msg.obj = getString(R.string.network_not_connected);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even after a caught JSONException, so the progress dialog is always
				// dismissed.
				handler.sendMessage(msg);
			}
		}.start();

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.what) {
			case 1:
				updateAdatapter();
				break;
			case 2:
			// Both codes carry display text in obj.
			case 9:
				showToast(String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		}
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
