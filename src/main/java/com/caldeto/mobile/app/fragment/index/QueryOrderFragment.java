/*
 * Lets the user pick a courier company and enter a waybill number, then fetches that waybill's
 * tracking steps from a remote service and lists them newest first. onCreateView reuses one cached
 * root view and calls initView, which wires the clicks and seeds companyId from the logged-in
 * user. The query button runs validate and then submitData, which shows a dialog and calls
 * PersoncenterRemote on a worker thread. That thread fills the shared list field and posts code 1,
 * 2 or 9 to handler, which closes the dialog and either renders the rows or shows a toast. The
 * company picker, started with request code 1001, returns through onActivityResult and replaces
 * companyId.
 */
package com.caldeto.mobile.app.fragment.index;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.CompanyActivity;
import com.caldeto.mobile.app.adapter.StationListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.CompanyInfo;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.PersoncenterRemote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单查询页面
 * 
 */
@SuppressLint("HandlerLeak")
public class QueryOrderFragment extends BaseFragment implements
		View.OnClickListener {
	private final String TAG = QueryOrderFragment.class.getSimpleName();

	// views
	private View rootView;
	private TextView tvHeadTitle;
	private ImageView ivBack;
	private RelativeLayout rl_site_company;
	private TextView txt_site_company;
	private EditText txt_order_input_waybill_id;
	private Button btn_query;

	/**
	 * Shared instance handed out by getInstance; onDestroy clears it so the next call builds a new
	 * fragment.
	 */
	private static QueryOrderFragment fragment;

	private ListView listView;
	private LinearLayout llTrajectory;
	private StationListAdapter adapter;

	private String companyId;

	/**
	 * Reverses the arguments, so rows with larger "time" strings come first; order is
	 * chronological only when the time strings sort lexically, and every map needs a non-null
	 * "time" value because compareTo is called on it.
	 */
	private static final Comparator<Map<String, String>> COMPARATOR = new Comparator<Map<String, String>>() {
		@Override
		public int compare(Map<String, String> o1, Map<String, String> o2) {
			return o2.get("time").compareTo(o1.get("time"));
		}
	};

	/**
	 * Result rows, each a map with "time" and "station" keys; the worker thread replaces this list
	 * on every successful query and the handler reads it afterwards.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public static QueryOrderFragment getInstance() {
		if (fragment == null) {
			fragment = new QueryOrderFragment();
		}
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			// Inflated only once and reused each time the view is recreated.
			rootView = inflater.inflate(R.layout.order_query_fragment, null);
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Runs on every onCreateView, so when a user is logged in their company again overwrites
		// any company chosen earlier in the picker.
		initView();

		return rootView;
	}

	/**
	 * 初始化view控件
	 */
	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.query_order_title));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		rl_site_company = (RelativeLayout) rootView
				.findViewById(R.id.rl_site_company);

		txt_site_company = (TextView) rootView
				.findViewById(R.id.txt_site_company);
		txt_order_input_waybill_id = (EditText) rootView
				.findViewById(R.id.txt_order_input_waybill_id);

		btn_query = (Button) rootView.findViewById(R.id.btn_query);

		llTrajectory = (LinearLayout) rootView.findViewById(R.id.llTrajectory);
		// The trajectory panel stays hidden until a query returns at least one row.
		llTrajectory.setVisibility(View.GONE);
		listView = (ListView) rootView.findViewById(R.id.listView);

		rl_site_company.setOnClickListener(this);
		btn_query.setOnClickListener(this);

		User user = POSApplication.getInstance().getInfo();
		// With no user, companyId stays unset and validate rejects queries until a company is
		// picked.
		if (user != null) {
			companyId = user.getCompanyid();
			txt_site_company.setText(user.getCompanyName());
		}
	}

	/**
	 * Bound to the thread that constructs the fragment. Codes: 1 means the list is ready, 2
	 * carries error text in obj, 9 carries the no-network text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Drops results that arrive after the fragment has detached, because the adapter and
			// the toast need an activity.
			if (getActivity() == null) return;
			// Closes the dialog opened in submitData for every code, before the code is
			// dispatched.
			closeFrameDialog();
			switch (msg.what) {
			case 1:
				if (list != null && list.size() > 0) {
					Collections.sort(list, COMPARATOR);
					llTrajectory.setVisibility(View.VISIBLE);
					adapter = new StationListAdapter(getActivity(), list);
					listView.setAdapter(adapter);
				} else {
					llTrajectory.setVisibility(View.GONE);
					listView.setAdapter(null);
					toastShort("没有查询到快递单号");
				}
				break;
			case 2:
			case 9:
				toastShort(String.valueOf(msg.obj));
				break;
			}
		};
	};

	/**
	 * 提交参数校验
	 */
	private boolean validate() {
		// The company is checked before the waybill number, so only the first failing check shows
		// its toast.
		boolean flag = false;
		if (StringUtils.isEmpty(companyId)) {
			toastShort("请选择快递公司");
		} else if (StringUtils.isEmpty(txt_order_input_waybill_id.getText()
				.toString())) {
			toastShort("快递单号不能为空");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 校验通过，开始查询
	 */
	private void queryTrajectory() {
		if (validate()) {
			String waybillId = getTextByTextView(this.txt_order_input_waybill_id);
			submitData(handler, waybillId);
		}
	}

	private void submitData(final Handler handler, final String waybillId) {
		showFrameDialog(getActivity(), "", false);
		new Thread() {
			public synchronized void run() {
				Message msg = new Message();
				// When offline, the remote call is skipped and code 9 carries the network string
				// resource.
				if (isNetworkConnected()) {
					ResultMessage resMsg = PersoncenterRemote.queryTrajectory(
							companyId, waybillId);
					if (resMsg.isFlag()) {
						// The new list is assigned before parsing. If parsing fails partway, the
						// rows already parsed stay in the field, but code 2 only shows a toast, so
						// they are not rendered.
						list = new ArrayList<Map<String, String>>();
						try {
							// An empty message leaves the list empty, which leads to code 1 with
							// zero rows.
							if (!StringUtils.isEmpty((resMsg.getMessage()))) {
								JSONArray objArray = JsonUtils
										.parseJsonArray(resMsg.getMessage());
								if (objArray != null && objArray.length() > 0) {
									for (int i = 0; i < objArray.length(); i++) {
										JSONObject obj = objArray
												.getJSONObject(i);
										Map<String, String> map = new HashMap<String, String>();
										map.put("time", JsonUtils.getString(obj,
												"AcceptTime"));
										map.put("station", JsonUtils
												.getString(obj, "AcceptStation"));
										list.add(map);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Returns early so the final sendMessage is skipped; each query posts
							// exactly one message.
							msg.what = 2;
							msg.obj = "获取数据异常或者数据解析异常";
							handler.sendMessage(msg);
							return;
						}
						msg.what = 1;
					} else {
						// 错误
						msg.what = 2;
						// The remote call failed, so the server's message text is shown as a
						// toast.
						msg.obj = resMsg.getMessage();
					}
				} else {
					msg.what = 9;
					msg.obj = getString(R.string.network_not_connected);
				}

				handler.sendMessage(msg);
			};
		}.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query:
			queryTrajectory();
			break;
		case R.id.rl_site_company:
			// 选择站点公司
			Intent intentCompany = new Intent(getActivity(),
					CompanyActivity.class);
			startActivityForResult(intentCompany, 1001);
			break;
		case R.id.iv_back:
			getActivity().finish();
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the current company unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1001:
				// 获取返回值
				Bundle bundle = data.getExtras();
				// The picker returns a CompanyInfo under "company_key"; its guid becomes the id
				// used in queries, and its name is shown.
				CompanyInfo ci = bundle.getParcelable("company_key");
				companyId = ci.getCompanyGuid();
				txt_site_company.setText(ci.getExpCompany());
				break;
			default:
				break;
			}
		}
	}


}
