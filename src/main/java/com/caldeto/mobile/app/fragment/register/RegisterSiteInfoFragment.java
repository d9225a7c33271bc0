/*
 * Second step of site registration: reads a User passed under "user_key", has the person fill in a
 * name, a site name and an address, and lets them pick a company and an area through two other
 * activities. It then hands the same User to RegisterSiteResultFragment. The company and area
 * pickers are started with request codes 1001 and 1004, and onActivityResult copies their results
 * into both the User and the labels. validate reads those labels, so a pick must come back before
 * next can move on.
 */
package com.caldeto.mobile.app.fragment.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.AreaActivity;
import com.caldeto.mobile.app.activity.CompanyActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.CompanyInfo;
import com.caldeto.mylib.entity.User;

@SuppressLint("HandlerLeak")
public class RegisterSiteInfoFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = RegisterSiteInfoFragment.class.getSimpleName();
	private View rootView;
	/**
	 * Filled in step by step here and passed on as the same object to the next fragment; when it
	 * is missing the page is closed in onCreate.
	 */
	private User user;

	private ImageView ivBack;//返回
	private RelativeLayout rlCompany;
	private RelativeLayout rlArea;
	private TextView labCompany;
	private TextView labArea;
	private ClearEditText edtUserName;
	private ClearEditText edtAddress;
	private ClearEditText edtSiteName;
	private Button btnNext;
	private TextView tvHeadTitle;

	private ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取附加信息
		Bundle bundle = getArguments();
		if (bundle != null) {
			user = bundle.getParcelable("user_key");
		}

		// A missing bundle and a missing parcel both leave user null, so either case closes the
		// page.
		if (user == null) {
			baseActivity.clearTop();// 若用户信息为空，直接退出当前页面，返回首页
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so entered text and picked labels
		// survive. It is detached from any old parent first because Android does not let a view
		// that already has a parent be added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.register_site_info_fragment, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every onCreateView, looking the views up again and re-attaching the listeners on
		// the kept rootView.
		initView();
		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.register));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		rlCompany = (RelativeLayout) rootView.findViewById(R.id.rlCompany);
		rlArea = (RelativeLayout) rootView.findViewById(R.id.rlArea);
		edtUserName = (ClearEditText) rootView.findViewById(R.id.edtUserName);
		edtAddress = (ClearEditText) rootView.findViewById(R.id.edtAddress);
		edtSiteName = (ClearEditText) rootView.findViewById(R.id.edtSiteName);
		labCompany = (TextView) rootView.findViewById(R.id.labCompany);
		labArea = (TextView) rootView.findViewById(R.id.labArea);
		btnNext = (Button) rootView.findViewById(R.id.btnNext);

		btnNext.setOnClickListener(this);
		rlCompany.setOnClickListener(this);
		rlArea.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Checks in a fixed order and stops at the first failure, so only one message shows; e.g. with
	 * a user name and a site name but no company, only the select-company toast appears and the
	 * area is not checked. The address is never checked and may be empty.
	 */
	private boolean validate() {
		boolean result = false;
		if (!ValidateUtil.isEmpty(edtUserName, getString(R.string.lab_user_name))) {// 用户名不能为空
			if (!ValidateUtil.isEmpty(edtSiteName, getString(R.string.lab_site))) {
				// The labels stay empty until onActivityResult sets them, so an empty label means
				// no pick was made.
				if (StringUtils.isEmpty(labCompany.getText().toString())) {
					toastShort(getString(R.string.select_company));
				} else if (StringUtils.isEmpty(labArea.getText().toString())) {
					toastShort(getString(R.string.select_area));
				} else {
					result = true;
				}
			}

		}
		return result;

	}

	/**
	 * 下一步数据提交
	 */
	public void next() {
		if (validate()) {
			// Copies the text fields into user only after validation passes; the company and area
			// ids were already set when they were picked.
			user.setName(getTextByTextView(edtUserName));
			user.setPointname(getTextByTextView(edtSiteName));
			user.setPointaddress(getTextByTextView(edtAddress));
			Bundle bundle = new Bundle();
			// Same key that onCreate reads, both here and in RegisterSiteResultFragment.
			bundle.putParcelable("user_key", user);
			RegisterSiteResultFragment rsrf = new RegisterSiteResultFragment();
			rsrf.setArguments(bundle);// 设置附加信息
			baseActivity.onReplaceFm(rsrf, RegisterSiteResultFragment.class.getSimpleName(), true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:// 下一步
			next();
			break;
		case R.id.rlArea:// 区域选择
			Intent intentArea = new Intent(getActivity(), AreaActivity.class);
			// 1004 must match the area case in onActivityResult, and 1001 below must match the
			// company case.
			startActivityForResult(intentArea, 1004);
			break;
		case R.id.rlCompany:// 公司选择
			Intent intentCompany = new Intent(getActivity(), CompanyActivity.class);
			startActivityForResult(intentCompany, 1001);
			break;
		case R.id.iv_back:
			baseActivity.clearTop();// 返回即退出
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves user and the labels as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1001:// 公司选择
				// The picker must return its result under "company_key"; the id and the name go
				// into user, and the name also fills the label that validate checks.
				CompanyInfo ci = data.getExtras().getParcelable("company_key");
				user.setCompanyid(ci.getCompanyGuid());
				user.setCompanyName(ci.getExpCompany());
				labCompany.setText(ci.getExpCompany());
				break;
			case 1004:// 区域选择
				Area area = data.getExtras().getParcelable("area_key");
				user.setProvinceid(area.getPid());
				user.setCityid(area.getCid());
				user.setAreaid(area.getCode());
				// The province, city and area names are joined with no separator, e.g. "A", "B"
				// and "C" show "ABC".
				labArea.setText(area.getPname() + area.getCname() + area.getName());
				break;

			default:
				break;
			}
		}

	}

}
