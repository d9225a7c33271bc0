/*
 * Search screen for site entries. The user picks a company through CompanyActivity (request 1001)
 * and an area through AreaActivity (request 1004), and may add a keyword. queryHeader then
 * validates the input and calls IndexBusiness.queryHeader, which posts the results to handler to
 * fill the list. Tapping a row replaces this screen with QueryHeaderDetailFragment for that entry.
 * companyId defaults to the logged-in user's company, and one static instance is shared through
 * getInstance until onDestroy clears it.
 */
package com.caldeto.mobile.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.AreaActivity;
import com.caldeto.mobile.app.activity.CompanyActivity;
import com.caldeto.mobile.app.adapter.QueryHeaderListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.IndexBusiness;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.CompanyInfo;
import com.caldeto.mylib.entity.Stipple2;
import com.caldeto.mylib.entity.User;

import java.util.List;

public class QueryHeaderFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;
	private final String TAG = QueryHeaderFragment.class.getSimpleName();
	/**
	 * This holds the instance handed out by getInstance; onDestroy sets it back to null, so the
	 * next call builds a new fragment.
	 */
	private static QueryHeaderFragment fragment;
	private ImageView ivBack;
	private TextView tvHeadTitle;
	
	private RelativeLayout rl_site_company;
	private TextView txt_site_company;
	
	private RelativeLayout rl_select_area;
	private TextView txt_select_area;
	
	private Button btn_query;
	private EditText txt_key;	
	
	/**
	 * This is the list last received from handler; item clicks index into it by position, so it
	 * has to match the adapter's data.
	 */
	private List<Stipple2> stippleList;
	private ListView listView;
	private QueryHeaderListAdapter adapter;
	
	private String companyId;
	private Area area;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The frame dialog is closed for every message code before the result is handled.
			closeFrameDialog();
			switch (msg.what) {
			case 1:
				stippleList = (List<Stipple2>) msg.obj;
				// A null or empty result clears the list and shows a "no data" toast instead of
				// keeping the old rows.
				if(stippleList == null || stippleList.size() <= 0){
					listView.setAdapter(null);
					toastShort("没有找到数据");
				}else{
					adapter = new QueryHeaderListAdapter(getActivity(), stippleList);
					listView.setAdapter(adapter);
				}
				break;
			// Code 2 clears the list and shows the message text, while code 9 only shows the text
			// and leaves the current rows on screen.
			case 2:
				listView.setAdapter(null);
				toastShort(String.valueOf(msg.obj));
				break;
			case 9:
				toastShort(String.valueOf(msg.obj));
				break;
			}
		}
	};
	
    public static QueryHeaderFragment getInstance() {
    	if(fragment == null){
    		fragment = new QueryHeaderFragment();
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
        // The cached view is reused when coming back from the detail screen, which keeps the
        // chosen company, area and results.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.query_header_fragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }
    
    private void initView(){
    	tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
    	tvHeadTitle.setText(getString(R.string.query_header));
    	ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
    	ivBack.setVisibility(View.VISIBLE);
    	ivBack.setOnClickListener(this);
    	
    	rl_site_company = (RelativeLayout) rootView.findViewById(R.id.rl_site_company);
    	txt_site_company = (TextView) rootView.findViewById(R.id.txt_site_company);
    	rl_site_company.setOnClickListener(this);
    	
    	rl_select_area = (RelativeLayout) rootView.findViewById(R.id.rl_select_area);
    	txt_select_area = (TextView) rootView.findViewById(R.id.txt_select_area);
    	rl_select_area.setOnClickListener(this);
    	
    	txt_key = (EditText) rootView.findViewById(R.id.txt_key);
    	listView = (ListView) rootView.findViewById(R.id.listView);
    	btn_query = (Button) rootView.findViewById(R.id.btn_query);
    	btn_query.setOnClickListener(this);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(stippleList != null){
					Bundle bundle = new Bundle();
					bundle.putParcelable("parcelable_key_stipple", stippleList.get(position));
					QueryHeaderDetailFragment fragment = new QueryHeaderDetailFragment();
					fragment.setArguments(bundle);
					// The detail screen replaces this fragment through baseActivity; the parcel
					// travels under the same key that QueryHeaderDetailFragment reads in onCreate.
					baseActivity.onReplaceFm(fragment,QueryHeaderDetailFragment.class.getSimpleName(), true);
				}
			}
		});
    	User user = POSApplication.getInstance().getInfo();
    	// 从详情返回时保留已选的快递公司
    	if(user != null && StringUtils.isEmpty(companyId)){
    		companyId = user.getCompanyid();
    		txt_site_company.setText(user.getCompanyName());
    	}
    }

	@Override
	public void onClick(View v) {
		Intent intentCompany;
		switch (v.getId()) {
		
		case R.id.btn_query:
			queryHeader();
			break;
		case R.id.rl_site_company:
			intentCompany = new Intent(getActivity(), CompanyActivity.class);
			startActivityForResult(intentCompany, 1001);
			break;
		case R.id.rl_select_area:
			Intent intentArea = new Intent(getActivity(), AreaActivity.class);
			startActivityForResult(intentArea, 1004);
			break;
		case R.id.iv_back:
			getActivity().finish();
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed returns are ignored, so the earlier company and area stay in place.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 1001:
				// The request codes here match the ones passed to startActivityForResult in
				// onClick.
				CompanyInfo ci = data.getExtras().getParcelable("company_key");
				companyId = ci.getCompanyGuid();
				txt_site_company.setText(ci.getExpCompany());
				break;
			case 1004:
				area = data.getExtras().getParcelable("area_key");
				// The label joins the three name parts with nothing between them, e.g. pname "P",
				// cname "C" and name "N" give "PCN".
				txt_select_area.setText(area.getPname()+area.getCname()+area.getName());
				break;
			default:
				break;
			}
		}
	}
	
	private boolean validate(){
		boolean flag = false;
		// The checks run in order: company first, then area, and only the first missing item is
		// reported in a toast.
		if(StringUtils.isEmpty(companyId)){
			toastShort("请选择快递公司");
		}else if(StringUtils.isEmpty(txt_select_area.getText().toString())){
			toastShort(getString(R.string.select_area));
		}else{
			flag = true;
		}
		return flag;
	}
	
	private void queryHeader(){
		if(validate()){
			// A blank keyword box is sent as an empty string.
			String keyword = "";
			if(!StringUtils.isEmpty(txt_key.getText().toString())){
				keyword = txt_key.getText().toString();
			}
			// Only the area's code is sent, along with companyId and the keyword, and the results
			// come back through handler.
			IndexBusiness.queryHeader(handler,companyId,area.getCode(),keyword);
		}
	}
}
