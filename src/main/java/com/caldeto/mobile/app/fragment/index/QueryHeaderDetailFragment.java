/*
 * Shows the details of a single Stipple2 entry passed in the arguments under
 * "parcelable_key_stipple", the same key QueryHeaderFragment writes when a row is tapped. onCreate
 * reads the parcel, and initView binds the header and the text views. onActivityCreated then
 * copies the entry's fields into those views, so with no arguments the views keep their layout
 * text. The back icon calls baseActivity.clearTop.
 */
package com.caldeto.mobile.app.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.entity.Stipple2;

public class QueryHeaderDetailFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;
	private final String TAG = QueryHeaderDetailFragment.class.getSimpleName();
	private Stipple2 stipple;
	
	private ImageView ivBack;
	private TextView tvHeadTitle;
	
	
	private TextView txt_site_name;
	private TextView txt_area;
	private TextView txt_tel;
	private TextView txt_contact_person;
	
	private TextView txt_accept_send_scope;
	private TextView txt_accept_send_scope_off;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle bundle = getArguments();
    	if(bundle != null){
    		// The entry is read once, in onCreate, so it survives view re-creation without parsing
    		// the arguments again.
    		stipple = bundle.getParcelable("parcelable_key_stipple");
    	}
    }
    
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.query_header_detail, null);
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
    	tvHeadTitle.setText(getString(R.string.query_header_detail));
    	ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
    	ivBack.setVisibility(View.VISIBLE);
    	ivBack.setOnClickListener(this);
    	
    	txt_site_name = (TextView) rootView.findViewById(R.id.txt_site_name);
    	txt_area = (TextView) rootView.findViewById(R.id.txt_area);
    	txt_tel = (TextView) rootView.findViewById(R.id.txt_tel);
    	txt_contact_person = (TextView) rootView.findViewById(R.id.txt_contact_person);
    	
    	txt_accept_send_scope = (TextView) rootView.findViewById(R.id.txt_accept_send_scope);
    	txt_accept_send_scope_off = (TextView) rootView.findViewById(R.id.txt_accept_send_scope_off);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	if(stipple != null){
    		// The company name is wrapped in corner brackets before the site name, e.g. expName
    		// "A" and siteName "B" give "【A】B".
    		txt_site_name.setText("【"+stipple.getExpName()+"】"+stipple.getSiteName());
    		txt_area.setText(stipple.getArea());
    		txt_tel.setText(stipple.getTel());
    		txt_contact_person.setText(stipple.getName());
    		txt_accept_send_scope.setText(stipple.getScope());
    		txt_accept_send_scope_off.setText(stipple.getNoScope());
    	}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Only iv_back has this fragment as its listener, so this is the only case the switch
			// needs.
			baseActivity.clearTop();
			break;
		}
	}
}
