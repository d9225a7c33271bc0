/*
 * Shows the logged-in account's profile and lets the user edit it through pop-up dialogs. The page
 * has two panels, and the role id decides which one is shown. On start it requests the full
 * profile and passes the shared handler along. When the profile arrives, the handler stores it in
 * initUser and fills the page through setInfoView. Each edit dialog is prefilled from initUser.
 * Picks made in the company, area and site activities come back through onActivityResult into the
 * companyGuid, provinceId, cityId, areaId and pointId fields. The modify methods compare the
 * dialog values against initUser and send only the fields that differ.
 */
package com.caldeto.mobile.app.fragment.set;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.AreaActivity;
import com.caldeto.mobile.app.activity.CompanyActivity;
import com.caldeto.mobile.app.activity.SiteActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.utils.BitmapUtil;
import com.caldeto.mobile.app.widget.CircleImageView;
import com.caldeto.mobile.app.widget.GridViewForScrollView;
import com.caldeto.mobile.app.widget.MyCustomDialog;
import com.caldeto.mobile.app.widget.UIUtils;
import com.caldeto.mylib.business.MyProfileBusiness;
import com.caldeto.mylib.business.PersoncenterBusiness;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.CompanyInfo;
import com.caldeto.mylib.entity.SiteChildInfo;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Cached single instance: getInstance keeps returning this object until onDestroy clears it.
	 */
	private static MyProfileFragment fragment = null;
	public static MyProfileFragment getInstance() {
		if(fragment == null) {
			fragment = new MyProfileFragment();
		}
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cache makes the next getInstance build a fresh fragment instead of handing
		// back one that has already been destroyed.
		fragment = null;
	}
	
	/**
	 * Set in onCreate from the application; its role id and user guid drive the layout choice and
	 * every request.
	 */
	private User globalUser = null;//登录用户
	/**
	 * Starts as an empty User so that dialogs opened before the first load read blank values. The
	 * handler's case 1 replaces it with the loaded profile, and after that it is the baseline the
	 * modify methods compare against to detect changes.
	 */
	private User initUser = new User();//初始化数据
	/**
	 * Filled once in initDialogLayout and kept fixed. It only supplies the default hour and minute
	 * for the time pickers when a time field is empty.
	 */
	private Calendar calendar;
	private int hour;
	private int minute;
	
	/**
	 * Kept across onCreateView calls so the inflated page is reused rather than rebuilt each time
	 * the fragment's view is recreated.
	 */
	private View rootView;//缓存页面布局
	private TextView tvHeadTitle;//标题
	
	private ImageView ivBack;
	private TextView tv_my_profile_server_time;
	private TextView tv_my_profile_scope;
	private ImageView edit_server_time;
	private ImageView edit_scope;
	private ImageView edit_server;
	
	/**
	 * Panel for the non-"2" role; the role check in onActivityCreated switches between this panel
	 * and llSetSite.
	 */
	private LinearLayout llSetUser;
	private RelativeLayout rl_evaluation;
	private RelativeLayout rl_time;
	private TextView tv_name;
	private TextView txt_profile_company_name;
	private TextView txt_profile_site_name;
	private TextView txt_area;
	private TextView txt_phone;
	private CircleImageView ivPhoto;
	
	private TextView edit_password;
	private ImageView edit_photo;
	private ImageView edit_info;
	
	/**
	 * Panel for role "2", holding site details, courier grid and service phone numbers.
	 */
	private LinearLayout llSetSite;
	private TextView edit_password2;
	private ImageView edit_info2;
	
	private TextView tv_point_name;
	private TextView txt_profile_company_name2;
	private TextView txt_area2;
	private TextView txt_my_profile_name2;
	private TextView txt_my_profile_tel;
	private TextView txt_phone2;
	
	private RelativeLayout rl_courier;
	private GridViewForScrollView personView;
	private ImageView edit_courier;

	private TextView tv_fetch_tel;
	private TextView tv_fetch_amount_tel;
	private TextView tv_send_tel;
	private TextView tv_send_amount_tel;
	private TextView tv_complain_tel;
	/**
	 * Service-type icons; setInfoView swaps the drawables of three of them when the matching
	 * profile flag is "1".
	 */
	private ImageView iv_1;
	private ImageView iv_dan;
	private ImageView iv_dian;
	private ImageView iv_zhi;
	private ImageView iv_dai;
	
	/**
	 * 对话框布局
	 */
	private View modifyPasswordViewLayout;//修改密码
	/**
	 * Every dialog content view is inflated once in initDialogLayout and handed to a new dialog
	 * builder each time its dialog opens, so text typed in an earlier opening stays unless the
	 * show method resets it.
	 */
	private View editInfoViewLayout;//编辑信息
	private View editTimeViewLayout;//编辑时间
	private View editScopeViewLayout;//编辑范围
	private View serviceViewLayout;//服务方式
	private View editSiteInfoViewLayout;//快递点信息
	private View addPersonViewLayout;//快递员
	
	/**
	 * Shared by most dialogs as the cancel action; it only dismisses and sends nothing.
	 */
	DialogInterface.OnClickListener dialogDismissOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	/**
	 * Replaced with a new builder on every dialog opening; the field only holds the most recent
	 * one.
	 */
	private MyCustomDialog.Builder myDialogBuilder = null;
	
    /**
     * 快递员
     */
	private EditText txtName;
	private EditText txtTel;
	private EditText txtScope;
	
	/**
	 * 快递网点信息
	 */
	private TextView txt_dialog_company_name_site;
	private TextView txt_dialog_address_site;
	private EditText txt_site_person;
	private EditText txt_address_detail;
	private EditText txt_dialog_tel_site;
	private LinearLayout llDialogCompanySite;
	private LinearLayout llDialogAddressSite;
	private EditText txt_fetch_tel;
	private EditText txt_send_tel;
	private EditText txt_fetch_amount_tel;
	private EditText txt_send_amount_tel;
	private EditText txt_complain_tel;
	
	/**
	 * 普通用户信息
	 */
	private TextView txt_dialog_company_name;
	private TextView txt_dialog_site_name;
	private TextView txt_dialog_address;
	private EditText txt_dialog_tel;
	private LinearLayout llDialogCompany;
	private LinearLayout llDialogAddress;
	private LinearLayout llDialogSite;
	
	/**
	 * 修改密码
	 */
	private EditText txt_oldpassword;
	private EditText txt_newpassword;
	private EditText txt_confirmpassword;
	
	/**
	 * 修改营业时间
	 */
	private TextView txt_profile_server_time_begin;
	private TextView txt_profile_server_time_end;
	private EditText txt_profile_scope;
	
	/**
	 * Picker results waiting to be saved. A null or empty value means nothing was picked in the
	 * current dialog, so the modify methods leave that part out. The show methods for both info
	 * dialogs reset all five before opening.
	 */
	private String companyGuid;
	private String provinceId;
	private String areaId;
	private String cityId;
	private String pointId;
	
	/**
	 * Zero-pads the picked time into HH:mm, for example hour 9 and minute 5 give "09:05". The
	 * begin field's click handler relies on this colon format when it splits the text back into
	 * numbers.
	 */
	TimePickerDialog.OnTimeSetListener settingBegin = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hour, int minute) {
        	String sH = String.valueOf(hour);
        	if(sH.length() == 1)
        		sH = "0" + sH;
        	String sM = String.valueOf(minute);
        	if(sM.length() == 1)
        		sM = "0" + sM;
        	txt_profile_server_time_begin.setText(sH + ":" + sM);
        }
    };
    
    /**
     * Same HH:mm formatting as settingBegin, written to the end field instead; for example 18 and
     * 0 give "18:00".
     */
    TimePickerDialog.OnTimeSetListener settingEnd = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hour, int minute) {
        	String sH = String.valueOf(hour);
        	if(sH.length() == 1)
        		sH = "0" + sH;
        	String sM = String.valueOf(minute);
        	if(sM.length() == 1)
        		sM = "0" + sM;
        	txt_profile_server_time_end.setText(sH + ":" + sM);
        }
    };
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onActivityCreated, which reads the role id and user guid from this
		// object.
		globalUser = POSApplication.getInstance().getInfo();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//复用缓存布局前先从原父布局中移除
		if(rootView == null) {
			// Inflated with a null parent because the fragment attaches the returned view itself.
			rootView = inflater.inflate(R.layout.set_my_profile, null);
		}
		ViewGroup parent = (ViewGroup)rootView.getParent();
		// An Android view can have only one parent, and adding a view that already has one throws
		// an IllegalStateException. The cached layout is therefore detached from its previous
		// container before being returned.
		if(parent != null) parent.removeView(rootView);
		// Runs on every onCreateView, even when the layout is reused, so the view fields and click
		// listeners always point into the current rootView.
		initView();
		return rootView;
	}
	
	private void initView() {
		// All clickable page icons route to this fragment's onClick, which dispatches on the view
		// id.
		tvHeadTitle = (TextView)rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.my_profile_title));
		
		ivBack = (ImageView)rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		
		tv_my_profile_server_time = (TextView)rootView.findViewById(R.id.tv_my_profile_server_time);
		tv_my_profile_scope = (TextView)rootView.findViewById(R.id.tv_my_profile_scope);
		edit_server_time = (ImageView)rootView.findViewById(R.id.edit_server_time);
		edit_scope = (ImageView)rootView.findViewById(R.id.edit_scope);
		edit_server = (ImageView)rootView.findViewById(R.id.edit_server);
		
		edit_server_time.setOnClickListener(this);
		edit_scope.setOnClickListener(this);
		edit_server.setOnClickListener(this);
		
		llSetUser = (LinearLayout)rootView.findViewById(R.id.llSetUser);
		rl_evaluation = (RelativeLayout)rootView.findViewById(R.id.rl_evaluation);
		rl_time = (RelativeLayout)rootView.findViewById(R.id.rl_time);
		tv_name = (TextView)rootView.findViewById(R.id.tv_name);
		txt_profile_company_name = (TextView)rootView.findViewById(R.id.txt_profile_company_name);
		txt_profile_site_name = (TextView)rootView.findViewById(R.id.txt_profile_site_name);
		txt_area = (TextView)rootView.findViewById(R.id.txt_area);
		txt_phone = (TextView)rootView.findViewById(R.id.txt_phone);
		ivPhoto = (CircleImageView)rootView.findViewById(R.id.ivPhoto);
		
		edit_password = (TextView)rootView.findViewById(R.id.edit_password);
		edit_photo = (ImageView)rootView.findViewById(R.id.edit_photo);
		edit_info = (ImageView)rootView.findViewById(R.id.edit_info);
		edit_password.setOnClickListener(this);
		edit_photo.setOnClickListener(this);
		edit_info.setOnClickListener(this);
		
		
		llSetSite = (LinearLayout)rootView.findViewById(R.id.llSetSite);
		edit_password2 = (TextView)rootView.findViewById(R.id.edit_password2);
		edit_info2 = (ImageView)rootView.findViewById(R.id.edit_info2);
		tv_point_name = (TextView)rootView.findViewById(R.id.tv_point_name);
		txt_profile_company_name2 = (TextView)rootView.findViewById(R.id.txt_profile_company_name2);
		txt_area2 = (TextView)rootView.findViewById(R.id.txt_area2);
		txt_my_profile_name2 = (TextView)rootView.findViewById(R.id.txt_my_profile_name2);
		txt_my_profile_tel = (TextView)rootView.findViewById(R.id.txt_my_profile_tel);
		txt_phone2 = (TextView)rootView.findViewById(R.id.txt_phone2);
		rl_courier = (RelativeLayout)rootView.findViewById(R.id.rl_courier);
		personView = (GridViewForScrollView)rootView.findViewById(R.id.personView);
		edit_courier = (ImageView)rootView.findViewById(R.id.edit_courier);
		
		edit_password2.setOnClickListener(this);
		edit_info2.setOnClickListener(this);
		edit_courier.setOnClickListener(this);
		
		
		tv_fetch_tel = (TextView)rootView.findViewById(R.id.tv_fetch_tel);
		tv_fetch_amount_tel = (TextView)rootView.findViewById(R.id.tv_fetch_amount_tel);
		tv_send_tel = (TextView)rootView.findViewById(R.id.tv_send_tel);
		tv_send_amount_tel = (TextView)rootView.findViewById(R.id.tv_send_amount_tel);
		tv_complain_tel = (TextView)rootView.findViewById(R.id.tv_complain_tel);
		
		iv_1 = (ImageView)rootView.findViewById(R.id.iv_1);
		iv_dan = (ImageView)rootView.findViewById(R.id.iv_dan);
		iv_dian = (ImageView)rootView.findViewById(R.id.iv_dian);
		iv_zhi = (ImageView)rootView.findViewById(R.id.iv_zhi);
		iv_dai = (ImageView)rootView.findViewById(R.id.iv_dai);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before the profile request so the dialog views and their fields exist before any
		// edit icon can be tapped.
		initDialogLayout();
		
		// Role "2" shows the site panel with business hours and the courier grid. Any other role
		// shows the personal panel and the avatar.
		if(globalUser.getRoseid().equals("2")) {
			rl_time.setVisibility(View.VISIBLE);
			rl_courier.setVisibility(View.VISIBLE);
			llSetSite.setVisibility(View.VISIBLE);
			llSetUser.setVisibility(View.GONE);
			rl_evaluation.setVisibility(View.GONE);
		}else {
			rl_time.setVisibility(View.GONE);
			llSetSite.setVisibility(View.GONE);
			llSetUser.setVisibility(View.VISIBLE);
			// The avatar is requested only when the stored URL is non-empty; otherwise the
			// layout's own image stays.
			if(!StringUtils.isEmpty(globalUser.getImageUrl())) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(globalUser.getImageUrl(), ivPhoto);
			}
		}
		// Both roles load the same profile; setInfoView later fills whichever panel is visible.
		getUserInfo(handler,globalUser.getUserGuid());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Provided by BaseFragment; runs each time the page returns to the foreground.
		hideSystemKeyboard();
	}

	@Override
	public void onClick(View v) {
		// One dispatcher serves ids from both the page layout and the dialog layouts, because
		// initDialogLayout also registers this listener on the dialog rows.
		switch(v.getId()) {
			case R.id.tv_name://提示
				// Reached only after setInfoView has attached this listener, which it does when
				// the certificate status is the not-certified string.
				showDialog("提示", getString(R.string.register_add_qq_hint2)).show();
				break;
			case R.id.llDialogCompany://选择快递公司
				Intent intentCompany = new Intent(getActivity(), CompanyActivity.class);
				// Request codes 1001 to 1005 tell onActivityResult which picker answered and which
				// dialog label to update. 1001 and 1002 both pick a company, one for the personal
				// dialog and one for the site dialog.
				startActivityForResult(intentCompany, 1001);
				break;	
			case R.id.llDialogSite://选择快递点
				Intent intentSite = new Intent(getActivity(), SiteActivity.class);
				// Narrows the site list to the company and area being edited. A fresh pick is used
				// when there is one; otherwise the values from the loaded profile are used.
				// Example: if only the area was re-picked, the company guid comes from initUser
				// and the three area ids come from the new pick.
				ReqConditions rc = new ReqConditions();
				if(StringUtils.isEmpty(companyGuid)){
					rc.setCompanyguid(initUser.getCompanyid());
				}else{
					rc.setCompanyguid(companyGuid);
				}
				// Only provinceId is tested, because onActivityResult always sets the province,
				// city and area ids together.
				if(StringUtils.isEmpty(provinceId)) {
					rc.setProviceid(initUser.getProvinceid());
					rc.setCityid(initUser.getCityid());
					rc.setAreaid(initUser.getAreaid());
				}else {
					rc.setProviceid(provinceId);
					rc.setCityid(cityId);
					rc.setAreaid(areaId);
				}
				intentSite.putExtra("conditions_key", rc);
				startActivityForResult(intentSite, 1005);
				break;	
			case R.id.llDialogAddress://选择地址
				Intent intentArea = new Intent(getActivity(), AreaActivity.class);
				startActivityForResult(intentArea, 1004);
				break;
			case R.id.llDialogCompanySite://选择快递公司-网点
				Intent intentCompanySite = new Intent(getActivity(), CompanyActivity.class);
				startActivityForResult(intentCompanySite, 1002);
				break;
			case R.id.llDialogAddressSite://选择地址-网点
				Intent intentSiteArea = new Intent(getActivity(), AreaActivity.class);
				startActivityForResult(intentSiteArea, 1003);
				break;
			case R.id.iv_back://返回
				getActivity().finish();
				break;
			case R.id.edit_server_time://修改营业时间
				showEditTimeDialog();
				break;
			case R.id.edit_scope://修改揽件范围
				showEditScopeDialog();
				break;
			case R.id.edit_server://修改服务方式
				showServiceDialog();
				break;
			case R.id.edit_courier://新增快递员
				addPersonDialog();
				break;
			case R.id.edit_info2://修改网点信息
				showEditSiteInfoDialog();
				break;
			case R.id.edit_password2://修改密码
			// Both roles' password links share one dialog through this fall-through.
			case R.id.edit_password:
				showModifyPasswordDialog();
				break;	
			case R.id.edit_photo://修改头像
				selectPicFromLocal();
				break;
			case R.id.edit_info://编辑信息
				showEditInfoDialog();
				break;
			default:
				break;
		}
	}
	
	//初始化弹出框的View
	private void initDialogLayout() {
		// Uses the context field from BaseFragment; all seven dialog layouts are built here once
		// per activity creation.
		modifyPasswordViewLayout = LayoutInflater.from(context).inflate(R.layout.my_profile_modify_password, null);
		editInfoViewLayout = LayoutInflater.from(context).inflate(R.layout.my_profile_edit_info, null); //编辑信息
		editTimeViewLayout = LayoutInflater.from(context).inflate(R.layout.my_profile_edit_time, null);  //编辑时间
		editScopeViewLayout = LayoutInflater.from(context).inflate(R.layout.my_profile_edit_scope, null); //编辑范围
		serviceViewLayout = LayoutInflater.from(context).inflate(R.layout.my_profile_service, null); //服务方式
		editSiteInfoViewLayout = LayoutInflater.from(context).inflate(R.layout.my_profile_edit_site_info, null); //网点信息
		addPersonViewLayout = LayoutInflater.from(context).inflate(R.layout.register_site_person, null); //快递员
		
		/**
		 * 快递员
		 */
		txtName = (EditText)addPersonViewLayout.findViewById(R.id.txt_name);
		txtTel = (EditText)addPersonViewLayout.findViewById(R.id.txt_tel);
		txtScope = (EditText)addPersonViewLayout.findViewById(R.id.txt_scope);
		
		/**
	     * 修改密码
	     */
		txt_oldpassword = (EditText)modifyPasswordViewLayout.findViewById(R.id.txt_oldpassword);
		txt_newpassword = (EditText)modifyPasswordViewLayout.findViewById(R.id.txt_newpassword);
		txt_confirmpassword = (EditText)modifyPasswordViewLayout.findViewById(R.id.txt_confirmpassword);
				
		/**
		 * 快递员信息
		 */
		txt_dialog_company_name = (TextView)editInfoViewLayout.findViewById(R.id.txt_company_name);
		txt_dialog_site_name = (TextView)editInfoViewLayout.findViewById(R.id.txt_site_name);
		txt_dialog_address = (TextView)editInfoViewLayout.findViewById(R.id.txt_address);
		txt_dialog_tel = (EditText)editInfoViewLayout.findViewById(R.id.txt_tel);
		llDialogCompany = (LinearLayout)editInfoViewLayout.findViewById(R.id.llDialogCompany);
		llDialogAddress = (LinearLayout)editInfoViewLayout.findViewById(R.id.llDialogAddress);
		llDialogSite = (LinearLayout)editInfoViewLayout.findViewById(R.id.llDialogSite);
		// These rows open the picker activities through onClick; their results land in
		// onActivityResult under codes 1001, 1004 and 1005.
		llDialogCompany.setOnClickListener(this);
		llDialogAddress.setOnClickListener(this);
		llDialogSite.setOnClickListener(this);
		
		/**
	     * 快递员网点信息
	     */
		txt_dialog_company_name_site = (TextView)editSiteInfoViewLayout.findViewById(R.id.txt_company_name_site);
		txt_dialog_address_site = (TextView)editSiteInfoViewLayout.findViewById(R.id.txt_address_site);
		txt_site_person = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_site_person);
		txt_address_detail = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_address_detail);
		txt_dialog_tel_site = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_tel_site);
		llDialogCompanySite = (LinearLayout)editSiteInfoViewLayout.findViewById(R.id.llDialogCompanySite);
		llDialogAddressSite = (LinearLayout)editSiteInfoViewLayout.findViewById(R.id.llDialogAddressSite);
		// Site-dialog rows map to request codes 1002 and 1003, so picks update the site dialog's
		// labels instead of the personal dialog's.
		llDialogCompanySite.setOnClickListener(this);
		llDialogAddressSite.setOnClickListener(this);
		txt_fetch_tel = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_fetch_tel);
		txt_send_tel = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_send_tel);
		txt_fetch_amount_tel = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_fetch_amount_tel);
		txt_send_amount_tel = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_send_amount_tel);
		txt_send_amount_tel = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_send_amount_tel);
		txt_complain_tel = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_complain_tel);
		
		/**
	     * 修改营业时间
	     */
		txt_profile_server_time_begin = (TextView)editTimeViewLayout.findViewById(R.id.txt_profile_server_time_begin);
		txt_profile_server_time_end = (TextView)editTimeViewLayout.findViewById(R.id.txt_profile_server_time_end);
		
		/**
	     * 修改揽件范围
	     */
		txt_profile_scope = (EditText)editScopeViewLayout.findViewById(R.id.txt_profile_scope);

	    // 获取当前时间
        calendar = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, matching the 24-hour pickers opened below.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
		
        // 处理使用自定义时间按钮
        txt_profile_server_time_begin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Reopens the picker at the time already shown. For example "08:30" splits into 8
            	// and 30. An empty field falls back to the time captured when the dialog layouts
            	// were built.
            	String sTime = txt_profile_server_time_begin.getText().toString();
            	if(!StringUtils.isEmpty(sTime)){
            		String[] times = sTime.split(":");
            		int iH = Integer.parseInt(times[0]);
            	    int iM = Integer.parseInt(times[1]);
            	    
            	    new TimePickerDialog(getActivity(), 
                		 settingBegin, iH, iM, true).show();
            	}else{
            		 new TimePickerDialog(getActivity(), 
     	        	        settingBegin, hour, minute, true).show();
            	}
            }
        });
        
        // 处理使用自定义时间按钮
        txt_profile_server_time_end.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Same as the begin field: parses the shown HH:mm text, or uses the captured time
            	// when the field is empty.
            	String sTime = txt_profile_server_time_end.getText().toString();
            	if(!StringUtils.isEmpty(sTime)) {
            		String[] times = sTime.split(":");
            		int iH = Integer.parseInt(times[0]);
            	    int iM = Integer.parseInt(times[1]);
            	    
            	    new TimePickerDialog(getActivity(), 
               		 	settingEnd, iH, iM, true).show();
            	}else{
            		new TimePickerDialog(getActivity(), 
     	        	        settingEnd, hour, minute, true).show();
            	}
            }
        });
	}
	
	//修改密码
	private void modifyPassword() {
		// The checks run in order and the first failure shows its toast and stops. Both passwords
		// must be non-empty, and the new password must equal the confirmation exactly.
		String oldPwd = getTextByTextView(txt_oldpassword);
		String newPwd = getTextByTextView(txt_newpassword);
		String confirmPwd = getTextByTextView(txt_confirmpassword);
		
		if(StringUtils.isEmpty(oldPwd)){
			toastShort("请输入旧密码");
		}else if(StringUtils.isEmpty(newPwd)){
			toastShort("请输入新密码");
		}else if(StringUtils.isEmpty(confirmPwd)){
			toastShort("请输入确认密码");
		}else if (!getTextByTextView(txt_newpassword).equals(txt_confirmpassword.getText().toString())) {
		    toastShort(getString(R.string.lab_password3));
		}else {
			if(isNetworkConnected()) {
				// The values are already held in locals, so the fields can be cleared before
				// sending; the next opening of the reused dialog therefore starts empty.
				txt_oldpassword.setText("");
				txt_newpassword.setText("");
				txt_confirmpassword.setText("");
				// The progress dialog is closed by the handler's closeFrameDialog call, which runs
				// first for every message it receives.
				showFrameDialog(getActivity(), "", true);
				PersoncenterBusiness.modifyPassword(handler, globalUser.getUserGuid(),oldPwd,newPwd);
			}else{
				toastShort(getString(R.string.network_not_connected));
			}
		}
	}
	
	//修改密码
	private void showModifyPasswordDialog() {
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(modifyPasswordViewLayout);
		MyCustomDialog modifyPasswordDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					    	    		public void onClick(DialogInterface dialog, int which) {
					    	    			// Validation happens inside modifyPassword. The dialog
					    	    			// is dismissed after the call whether or not
					    	    			// validation passed, so a failed check leaves only the
					    	    			// toast.
					    	    			modifyPassword();
					    	    			dialog.dismiss();
					    	    		}
					    	    }).setNegativeButton("取消", dialogDismissOnClickListener).create();
		modifyPasswordDialog.show();
	}
		
	//修改快递员
	private void modifyUserInfo() {
		// Builds a User holding only the fields that differ from the dialog's starting state, plus
		// the user guid. Example: if only the phone is edited, the request carries the phone and
		// guid alone. When nothing differs, no request is sent and no message is shown.
		String tel = getTextByTextView(txt_dialog_tel).toString();
		if(isNetworkConnected()) {
			boolean changed = false;
			User user = new User();
			if(!StringUtils.isEmpty(companyGuid)) {
				changed = true;
				user.setCompanyid(companyGuid);
			}
			// The province, city and area ids are copied as a group because the area picker always
			// returns all three.
			if(!StringUtils.isEmpty(provinceId)) {
				changed = true;
				user.setProvinceid(provinceId);
				user.setCityid(cityId);
				user.setAreaid(areaId);
			}
			if(!StringUtils.isEmpty(pointId)) {
				changed = true;
				user.setPointid(pointId);
				// The site name is taken from the dialog label, which onActivityResult updated
				// when the site was picked.
				user.setPointname(txt_dialog_site_name.getText().toString());
			}
			// The phone is compared with the loaded profile's phone, which showEditInfoDialog put
			// into this field, so an untouched field adds nothing.
			if(!tel.equals(initUser.getPhone())) {
				changed = true;
				user.setPhone(tel);
			}
			if(changed) {
				user.setUserGuid(globalUser.getUserGuid());
				showFrameDialog(getActivity(), "", true);
				PersoncenterBusiness.modifyUserInfo(handler,user);
			}
		}else{
			toastShort(getString(R.string.network_not_connected));
		}
	} 
	
	//修改快递网点信息
	private void modifySiteInfo() {
		// Looks up the same views that initDialogLayout already bound, in the reused site-info
		// layout.
		txt_dialog_company_name_site = (TextView)editSiteInfoViewLayout.findViewById(R.id.txt_company_name_site);
		txt_dialog_address_site = (TextView)editSiteInfoViewLayout.findViewById(R.id.txt_address_site);
		txt_site_person = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_site_person);
		txt_address_detail = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_address_detail);
		txt_dialog_tel_site = (EditText)editSiteInfoViewLayout.findViewById(R.id.txt_tel_site);
		// Every field below was prefilled from initUser by showEditSiteInfoDialog, so each
		// comparison with initUser is true only for values the user actually edited.
		String tel =  getTextByTextView(txt_dialog_tel_site);
		String person =  getTextByTextView(txt_site_person);
		String addressDetail =  getTextByTextView(txt_address_detail);
		String fetchTel = getTextByTextView(txt_fetch_tel);
		String sendTel = getTextByTextView(txt_send_tel);
		String fetchAmountTel = getTextByTextView(txt_fetch_amount_tel);
		String sendAmountTel = getTextByTextView(txt_send_amount_tel);
		String complainTel = getTextByTextView(txt_complain_tel);
		
		if(isNetworkConnected()) {
			boolean changed = false;
			User user = new User();
			if(!StringUtils.isEmpty(companyGuid)) {
				changed = true;
				user.setCompanyid(companyGuid);
			}
			if(!StringUtils.isEmpty(provinceId)) {
				changed = true;
				user.setProvinceid(provinceId);
				user.setCityid(cityId);
				user.setAreaid(areaId);
			}
			// When a site was picked, only its display name is added to the request.
			if(!StringUtils.isEmpty(pointId)) {
				changed = true;
				user.setPointname(txt_dialog_site_name.getText().toString());
			}
			if(!person.equals(initUser.getName())) {
				changed = true;
				user.setName(person);
			}
			// The detail address, name and the five service phone numbers are each compared
			// separately. Any one difference marks the request as changed, and only the differing
			// fields are filled in.
			if(!addressDetail.equals(initUser.getPointaddress())) {
				changed = true;
				user.setPointaddress(addressDetail);
			}
			if(!tel.equals(initUser.getTel())) {
				changed = true;
				user.setTel(tel);
			}
			if(!fetchTel.equals(initUser.getPickupTel())) {
				changed = true;
				user.setPickupTel(fetchTel);
			}
			if(!fetchAmountTel.equals(initUser.getPickupcodTel())) {
				changed = true;
				user.setPickupcodTel(fetchAmountTel);
			}
			if(!sendAmountTel.equals(initUser.getDispatchcodTel())) {
				changed = true;
				user.setDispatchcodTel(sendAmountTel);
			}
			if(!sendTel.equals(initUser.getDispatchTel())) {
				changed = true;
				user.setDispatchTel(sendTel);
			}
			if(!complainTel.equals(initUser.getComplainTel())) {
				changed = true;
				user.setComplainTel(complainTel);
			}
			// Sends one request with every changed site field; a dialog with no edits sends
			// nothing.
			if(changed) {
				user.setUserGuid(globalUser.getUserGuid());
				showFrameDialog(getActivity(), "", true);
				PersoncenterBusiness.modifyUserInfo(handler,user);
			}
		}else{
			toastShort(getString(R.string.network_not_connected));
		}
	} 
	
	//编辑信息
	private void showEditInfoDialog() {
		companyGuid = provinceId = cityId = areaId = pointId = null;//不带上次取消的选择
		// Prefilling from initUser makes untouched fields equal the baseline, so modifyUserInfo
		// sends only real edits.
		txt_dialog_company_name.setText(initUser.getCompanyName());
		txt_dialog_address.setText(initUser.getAreaName());
		txt_dialog_site_name.setText(initUser.getPointname());
		txt_dialog_tel.setText(initUser.getPhone());
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(editInfoViewLayout);
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    	    		@Override
			    	    		public void onClick(DialogInterface dialog, int which) {
			    	    			modifyUserInfo();
			    	    			dialog.dismiss();
			    	    		}
			    	    }).setNegativeButton("取消", dialogDismissOnClickListener).create();
		myDialog.show();
	}
		
	//编辑网点信息
	private void showEditSiteInfoDialog() {
		companyGuid = provinceId = cityId = areaId = pointId = null;//不带上次取消的选择
		// Loads all editable site values from the last profile response; before the first load
		// these are the blank defaults of a new User.
		txt_dialog_company_name_site.setText(initUser.getCompanyName());
		txt_dialog_address_site.setText(initUser.getAreaName());
		txt_site_person.setText(initUser.getName());
		txt_address_detail.setText(initUser.getPointaddress());
		txt_dialog_tel_site.setText(initUser.getTel());
		txt_fetch_tel.setText(initUser.getPickupTel());
		txt_fetch_amount_tel.setText(initUser.getPickupcodTel());
		txt_send_tel.setText(initUser.getDispatchTel());
		txt_send_amount_tel.setText(initUser.getDispatchcodTel());
		txt_complain_tel.setText(initUser.getComplainTel());
				
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(editSiteInfoViewLayout);
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    	    		@Override
			    	    		public void onClick(DialogInterface dialog, int which) {
			    	    			modifySiteInfo();
			    	    			dialog.dismiss();
			    	    		}
			    	    }).setNegativeButton("取消", dialogDismissOnClickListener).create();
		myDialog.show();
	}
  	
	//编辑营业时间
	private void showEditTimeDialog() {
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(editTimeViewLayout);
		// Work time is stored as "begin-end". For example, "08:00-18:00" splits into "08:00" and
		// "18:00", and confirming joins the two fields back the same way.
		if(!StringUtils.isEmpty(initUser.getWorkTime())){
			String[] strs = initUser.getWorkTime().split("-");
			txt_profile_server_time_begin.setText(strs[0]);
		    txt_profile_server_time_end.setText(strs[1]);
		}
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    	    		public void onClick(DialogInterface dialog, int which) {
				    	    			String begin = txt_profile_server_time_begin.getText().toString();
				    	    			String end = txt_profile_server_time_end.getText().toString();
				    	    			// Both ends are required; the method returns before the
				    	    			// request is sent and before the dismiss call.
				    	    			if(StringUtils.isEmpty(begin) || StringUtils.isEmpty(end)) {
				    	    				toastShort("起止服务时间不能为空。");
				    	    				return;
				    	    			}
				    	    			User user = new User();
				    	    			user.setUserGuid(globalUser.getUserGuid());
				    	    			user.setWorkTime(begin + "-" + end);
				    	    			showFrameDialog(getActivity(), "", true);
				    	    			PersoncenterBusiness.modifyUserInfo(handler,user);
				    	    			dialog.dismiss();
				    	    		}
				    	    }).setNegativeButton("取消", dialogDismissOnClickListener).create();
		myDialog.show();
	}
		
	//编辑揽件范围
	private void showEditScopeDialog() {
		// The scope field is refreshed from the loaded profile on every opening, discarding text
		// left over from an earlier cancel.
		txt_profile_scope.setText(initUser.getSendRang());
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(editScopeViewLayout);
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    	    		public void onClick(DialogInterface dialog, int which) {
				    	    			String scope = txt_profile_scope.getText().toString();
				    	    			if(StringUtils.isEmpty(scope)) {
				    	    				toastShort("请输入收派范围");
				    	    				return;
				    	    			}
				    	    			User user = new User();
				    	    			user.setUserGuid(globalUser.getUserGuid());
				    	    			user.setSendRang(scope);
				    	    			showFrameDialog(getActivity(), "", true);
				    	    			PersoncenterBusiness.modifyUserInfo(handler,user);
				    	    			dialog.dismiss();
				    	    		}
				    	    }).setNegativeButton("取消", dialogDismissOnClickListener).create();
		myDialog.show();
	}
		
	//服务方式
	private void showServiceDialog() {
		// Both buttons of this dialog only dismiss it; the service settings shown are not sent
		// anywhere.
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(serviceViewLayout);
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    	    		public void onClick(DialogInterface dialog, int which) {
				    	    			dialog.dismiss();
				    	    		}
				    	    }).setNegativeButton("取消", dialogDismissOnClickListener).create();
		myDialog.show();
	}
		
	//新增快递员
	private void addPersonDialog() {
		// Cleared each time so a new courier entry starts blank in the reused layout.
		txtName.setText("");
		txtTel.setText("");
		txtScope.setText("");
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(addPersonViewLayout);
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    	    		public void onClick(DialogInterface dialog, int which) {
				    	    			String name = txtName.getText().toString();
				    	    			String tel = txtTel.getText().toString();
				    	    			String scope = txtScope.getText().toString();
				    	            		
				    	    			// Name, phone and range are checked in that order, and the
				    	    			// first empty one shows its toast and stops. The dialog is
				    	    			// dismissed only when all three are present and the
				    	    			// request has been sent.
				    	    			if(StringUtils.isEmpty(name)){
				    	    				toastShort(getResources().getString(R.string.courier_name) + "不能为空。");
				    	    			}else if(StringUtils.isEmpty(tel)){
				    	    				toastShort(getResources().getString(R.string.courier_tel) + "不能为空。");
				    	    			}else if(StringUtils.isEmpty(scope)){
				    	    				toastShort(getResources().getString(R.string.courier_scope) + "不能为空。");
				    	    			}else{
				    	    				// One courier is sent as a single-element list of maps
				    	    				// keyed "name", "tel" and "range", attached to a User
				    	    				// that carries only the guid.
				    	    				Map<String, String> map = new HashMap<String, String>();
				    	    				map.put("name", name);
				    	    				map.put("tel", tel);
				    	    				map.put("range", scope);
				    	    				List<Map<String, String>> personList = new ArrayList<Map<String, String>>();
				    	    				personList.add(map);
				    	    				User user = new User();
				    	    				user.setUserGuid(globalUser.getUserGuid());
				    	    				user.setPersons(personList);
				    	    				PersoncenterBusiness.addPerson(handler,user);
				    	    				dialog.dismiss();
				    	    			}
				    	    		}
				    	    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				    	    	public void onClick(DialogInterface dialog, int which) {
				    	    			dialog.dismiss();
				    	    	}
				    	    }).create();
		myDialog.show();
	}
			
	/**
	 * Fills the page from a loaded profile: hours and scope for both roles, then the role's own
	 * panel. A null user leaves the page unchanged.
	 */
	private void setInfoView(User user){
		if(user != null) {
			tv_my_profile_server_time.setText(user.getWorkTime());
			tv_my_profile_scope.setText(user.getSendRang());
			if(globalUser.getRoseid().equals("2")) {
				tv_point_name.setText(user.getPointname());
				txt_profile_company_name2.setText(user.getCompanyName());
				txt_area2.setText(user.getAreaName());
				txt_my_profile_name2.setText(user.getName());
				txt_my_profile_tel.setText(user.getTel());
				txt_phone2.setText(user.getPhone());
				// The grid reads each person map's "name" and "phone" keys. An empty or missing
				// list leaves any earlier adapter in place.
				if(user.getPersons() != null && user.getPersons().size() > 0) {
					SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), user.getPersons(), R.layout.site_person_grid_item,
							 new String[] {"name", "phone"}, new int[] {R.id.tvName, R.id.tvTel});
					personView.setAdapter(simpleAdapter);
				}
				tv_fetch_tel.setText(user.getPickupTel());
				tv_fetch_amount_tel.setText(user.getPickupcodTel());
				tv_send_tel.setText(user.getDispatchTel());
				tv_send_amount_tel.setText(user.getDispatchcodTel());
				tv_complain_tel.setText(user.getComplainTel());
			}else {
				// Shows the name followed by the certificate status in parentheses, for example
				// name "A" with status "B" gives "A(B)".
				tv_name.setText(user.getName() + "(" + user.getIsCertificate() + ")");
				txt_profile_company_name.setText(user.getCompanyName());
				txt_profile_site_name.setText(user.getPointname());
				txt_area.setText(user.getAreaName());
				txt_phone.setText(user.getPhone());
			}
			// Each flag is compared as the string "1". Only the switch to the active icon happens
			// here, so once a drawable is changed on the cached page, this code never sets it
			// back.
			if("1".equals(user.getIsCollection())) {
				iv_dai.setImageResource(R.drawable.ic_server_dai);
			}
			if("1".equals(user.getReceivePower())) {
				iv_dian.setImageResource(R.drawable.ic_server_dian);
			}
			if("1".equals(user.getIsDirectPayoff())) {
				iv_zhi.setImageResource(R.drawable.ic_server_zhi);
			}
			if("未认证".equals(user.getIsCertificate())) {
				tv_name.setOnClickListener(this);
			}
		}
	}
	
    /**
     * 获取用户信息
     */
	private void getUserInfo(Handler handler,String guid) {
        if(isNetworkConnected()) {
        	showFrameDialog(getActivity(), "", true);
        	MyProfileBusiness.getUserInfo(handler,guid);
        }else{
        	toastShort(getString(R.string.network_not_connected));
        }
	}
	
	//处理接口返回结果
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeFrameDialog();
			switch(msg.what) {
				case 1://查询信息
					if(msg.obj != null) {
						// Replacing initUser here moves the baseline used by every later edit
						// comparison and prefill.
						initUser = (User)msg.obj;
						setInfoView(initUser);
					}else{
						toastShort("加载数据失败！");
					}
					break;
				case 2://编辑
					toastShort("修改成功。");
					break;
		        case 3://重新加载信息
		        	// Reloads the profile so both the page and initUser reflect what was just
		        	// saved.
		        	getUserInfo(handler,globalUser.getUserGuid());
		        	break;
		        case 8:
		        case 9://提示返回信息
		            // For these codes msg.obj holds the text to show; String.valueOf prints "null"
		            // when it is empty.
		            toastShort(String.valueOf(msg.obj));
		            break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Request code for the gallery pick; its result starts the crop step.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 1011;// 从相册中选择
	// 从相册中得到图片的源地址
	protected void selectPicFromLocal() {
		Intent intent;
		// Below API 19 a generic image GET_CONTENT request is used; from 19 on, the pick reads
		// directly from external image storage.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	// 剪切图片
	private static final int PHOTO_REQUEST_CUT = 1012;//用于剪切图片

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so cancelling a picker leaves the pending
		// selection fields and labels as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			    case 1001://选择快递公司 
			    	CompanyInfo ci = data.getExtras().getParcelable("company_key");
			    	companyGuid = ci.getCompanyGuid();
			    	txt_dialog_company_name.setText(ci.getExpCompany());
			    	break;
			    case 1002://选择快递公司 
			    	CompanyInfo ciSite = data.getExtras().getParcelable("company_key");
			    	companyGuid = ciSite.getCompanyGuid();
			    	txt_dialog_company_name_site.setText(ciSite.getExpCompany());
			    	break;
			    case 1003://选择地址
			    	// The area picker returns province, city and area ids together. The label
			    	// joins the three names with no separator.
			    	Area areaSite = data.getExtras().getParcelable("area_key");
			    	provinceId = areaSite.getPid();
			    	cityId = areaSite.getCid();
			    	areaId = areaSite.getCode();
			    	txt_dialog_address_site.setText(areaSite.getPname() + areaSite.getCname()+ areaSite.getName()); 
			    	break;
			    case 1004://选择地址
			    	Area area = data.getExtras().getParcelable("area_key");
			    	provinceId = area.getPid();
			    	cityId = area.getCid();
			    	areaId = area.getCode();
			    	txt_dialog_address.setText(area.getPname() + area.getCname()+ area.getName()); 
			    	break;
			    case 1005://选择快递连锁网点
			    	SiteChildInfo site = data.getExtras().getParcelable("sitechild_key");
			    	// Only the site guid and its label change; the company and area selections
			    	// stay as they were.
			    	pointId = site.getStippleGuid();
			    	txt_dialog_site_name.setText(site.getPointName());
			    	break;	
				case PHOTO_REQUEST_GALLERY:// 如果是直接从相册获取
					if (data != null) {
						Uri selectedImage = data.getData();
						if (selectedImage != null) {
							// Requests an 80 by 80 crop of the chosen image.
							startPhotoZoom(selectedImage, 80);// 裁剪
						}
					}
					break;
				case PHOTO_REQUEST_CUT: // 取得裁剪后的图片
					if (data != null) {
						saveCutPic(data);
						// 保存，并且同步服务器
					}
					break;
			}
		}
	}
	
	private void startPhotoZoom(Uri uri, int size) {// 裁剪图片
		// Asks a crop activity for a square 1:1 crop scaled to size by size. Setting return-data
		// to true asks for the bitmap in the result extras under "data", which saveCutPic reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private void saveCutPic(Intent picdata){//保存裁剪之后的图片数据
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The cropped bitmap comes from the "data" extra that startPhotoZoom requested.
			Bitmap mBitmap = bundle.getParcelable("data");
			// Shows a rounded copy at once, with a 40 dp size argument converted to pixels, before
			// the upload finishes.
			ivPhoto.setImageBitmap(BitmapUtil.getRoundCornerImage(mBitmap, UIUtils.dip2px(getActivity(), 40), 5));
			
			// Written to a fixed name in SystemParams.CAMERA_PATH, so each new avatar overwrites
			// the previous file. The upload then reads that same path.
			BitmapUtil.saveBitmapToFile(mBitmap, SystemParams.CAMERA_PATH + "/avatar.jpg", Bitmap.CompressFormat.JPEG);
			
			try {
				File tmpFile = new File(SystemParams.CAMERA_PATH + "/avatar.jpg");
				PersoncenterBusiness.uploadPhoto(handler,tmpFile,globalUser.getUserGuid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Recycling comes last, after both the display copy and the saved file have been made
			// from this bitmap.
			mBitmap.recycle();
		}
	}	

 }
