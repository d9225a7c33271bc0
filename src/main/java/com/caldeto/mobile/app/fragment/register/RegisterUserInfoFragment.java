/*
 * First registration step: collects the user's name and lets the user pick a company, an area and
 * a site through three picker activities, writing each choice into the User received under
 * "user_key". Each picker reports back through onActivityResult, matched by its request code.
 * Choosing a new company or area clears the site, because the site picker's query is built from
 * both. Next checks that the name and all three choices are filled in, stores the name and passes
 * the user on to RegisterAuthIDFragment.
 */
package com.caldeto.mobile.app.fragment.register;

import android.app.Activity;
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
import com.caldeto.mobile.app.activity.SiteActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.CompanyInfo;
import com.caldeto.mylib.entity.SiteChildInfo;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;

/**
 * 注册（填写信息）
 *
 * @Filename: RegisterUserInfoFragment.java
 */
public class RegisterUserInfoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvHeadTitle;
    private View rootView;
    private ClearEditText edtUserName;
    private ClearEditText edtSite;
    /**
     * The three labels double as the selection state: validate and the site click check their
     * text, not the user's fields.
     */
    private TextView labCompany;
    private TextView labArea;
    private TextView labSite;
    private Button btnNext;
    private RelativeLayout rlCompany;
    private RelativeLayout rlArea;
    private RelativeLayout rlSite;

    /**
     * Received under "user_key" and filled in by each picker result, then passed on by next.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle cbundle = getArguments();
        if (cbundle != null) {
            user = cbundle.getParcelable("user_key");
        }
        // Without a user the steps cannot go on, so clearTop leaves the registration screens.
        if (user == null) {
            baseActivity.clearTop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; detaching it from an old parent lets it be
        // returned again, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.register_userinfo_fragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        initView();

        return rootView;
    }

    private void initView() {
        tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.register));
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        rlCompany = (RelativeLayout) rootView.findViewById(R.id.rlCompany);
        rlArea = (RelativeLayout) rootView.findViewById(R.id.rlArea);
        rlSite = (RelativeLayout) rootView.findViewById(R.id.rlSite);
        edtUserName = (ClearEditText) rootView.findViewById(R.id.edtUserName);
        labCompany = (TextView) rootView.findViewById(R.id.labCompany);
        labArea = (TextView) rootView.findViewById(R.id.labArea);
        labSite = (TextView) rootView.findViewById(R.id.labSite);
        btnNext = (Button) rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        rlCompany.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlSite.setOnClickListener(this);
    }

    private boolean validate() {
        // The other checks run only when ValidateUtil.isEmpty returns false for the name. The
        // labels are checked in the order company, area, site, and only the first empty one is
        // reported.
        if (!ValidateUtil.isEmpty(edtUserName, getString(R.string.lab_user_name))) {
            if (StringUtils.isEmpty(labCompany.getText().toString())) {
                toastShort(getString(R.string.select_company));
            } else if (StringUtils.isEmpty(labArea.getText().toString())) {
                toastShort(getString(R.string.select_area));
            } else if (StringUtils.isEmpty(labSite.getText().toString())) {
                toastShort(getString(R.string.select_site));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>
     * 下一步
     * </p>
     *
     * @return void
     */
    public void next() {
        if (validate()) {
            // The name is written into user only after every check passes; the picker choices were
            // already stored when they were made.
            user.setName(getTextByTextView(edtUserName));
            Bundle pbundle = new Bundle();
            pbundle.putParcelable("user_key", user);
            RegisterAuthIDFragment raf = new RegisterAuthIDFragment();
            raf.setArguments(pbundle);
            baseActivity.onReplaceFm(raf, RegisterAuthIDFragment.class.getSimpleName(), true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlArea:
                Intent intentArea = new Intent(getActivity(),
                        AreaActivity.class);
                // Request codes 1004 for area, 1001 for company and 1005 for site route each
                // picker's result to its branch in onActivityResult.
                startActivityForResult(intentArea, 1004);
                break;
            case R.id.rlCompany:
                Intent intentCompany = new Intent(getActivity(),
                        CompanyActivity.class);
                startActivityForResult(intentCompany, 1001);
                break;
            case R.id.rlSite:
                // The site picker needs a company and an area first, because its conditions are
                // built from the company, province, city and area ids those pickers stored.
                if (StringUtils.isEmpty(labCompany.getText().toString())) {
                    toastShort(getString(R.string.select_company));
                } else if (StringUtils.isEmpty(labArea.getText().toString())) {
                    toastShort(getString(R.string.select_area));
                } else {
                    Intent intentSite = new Intent(getActivity(),
                            SiteActivity.class);
                    ReqConditions rc = new ReqConditions();
                    rc.setCompanyguid(user.getCompanyid());
                    rc.setProviceid(user.getProvinceid());
                    rc.setCityid(user.getCityid());
                    rc.setAreaid(user.getAreaid());
                    intentSite.putExtra("conditions_key", rc);
                    startActivityForResult(intentSite, 1005);
                }
                break;
            case R.id.btnNext:
                next();
                break;
            case R.id.iv_back:
                baseActivity.clearTop();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // A missing company leaves the earlier choice as it was and asks the user to
                    // pick again.
                    CompanyInfo ci = data.getExtras().getParcelable("company_key");
                    if (ci != null) {
                        user.setCompanyid(ci.getCompanyGuid());
                        user.setCompanyName(ci.getExpCompany());
                        labCompany.setText(ci.getExpCompany());
                        labSite.setText("");// 网点属于公司，换公司须重选
                    } else {
                        toastShort("请重新选择！");
                    }
                    break;
                case 1004:
                    Area area = data.getExtras().getParcelable("area_key");
                    if (area != null) {
                        user.setProvinceid(area.getPid());
                        user.setCityid(area.getCid());
                        user.setAreaid(area.getCode());
                        // The shown address joins the province, city and area names with no
                        // separator; for example, "A", "B" and "C" display as "ABC".
                        String address = area.getPname() + area.getCname() + area.getName();
                        labArea.setText(address);
                        labSite.setText("");// 网点属于区域，换区域须重选
                    } else {
                        toastShort("请重新选择！");
                    }
                    break;
                case 1005:
                    SiteChildInfo site = data.getExtras().getParcelable("sitechild_key");
                    // Stores the site's guid and name in user and shows the name, which is what
                    // validate checks.
                    user.setPointid(site.getStippleGuid());
                    user.setPointname(site.getPointName());
                    labSite.setText(site.getPointName());
                    break;
            }
        }
    }


}
