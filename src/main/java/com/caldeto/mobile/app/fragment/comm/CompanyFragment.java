package com.caldeto.mobile.app.fragment.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.entity.CompanyInfo;
import com.caldeto.mylib.remotes.PublicRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择快递公司（006）
 */
public class CompanyFragment extends BaseFragment {

	private ListView listView;
	private List<CompanyInfo> list = new ArrayList<CompanyInfo>();
	private List<String> names = new ArrayList<String>();
	private ProgressDialog pd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comm_list, null);
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText("选择快递公司");
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getActivity().getIntent();
				intent.putExtra("company_key", list.get(position));
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) return;
			pd.dismiss();
			switch (msg.what) {
			case 1:
				listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
				break;
			case 2:
			case 9:
				toastShort(String.valueOf(msg.obj));
				break;
			}
		}
	};

	/**
	 * 加载快递公司列表
	 */
	private void loadData() {
		pd = loadDialog("加载", "正在加载数据...");
		pd.show();
		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage();
				if (isNetworkConnected()) {
					ResultMessage resMsg = PublicRemote.getCourierCompany("1");
					if (resMsg.isFlag()) {
						msg.what = 1;
						JSONArray array = JsonUtils.parseJsonArray(resMsg.getMessage());
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							CompanyInfo company = new CompanyInfo();
							company.setCompanyGuid(JsonUtils.getString(obj, "CompanyGuid"));
							company.setExpCompany(JsonUtils.getString(obj, "ExpCompany"));
							list.add(company);
							names.add(company.getExpCompany());
						}
					} else {
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
				} else {
					msg.what = 9;
					msg.obj = getString(R.string.network_not_connected);
				}
				msg.sendToTarget();
			}
		}.start();
	}
}
