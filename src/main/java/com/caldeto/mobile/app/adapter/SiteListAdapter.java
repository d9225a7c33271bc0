package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.SiteChildInfo;

import java.util.List;

/**
 * 选择网点的适配器（网点名称、网点编号）
 */
public class SiteListAdapter extends ArrayAdapter<SiteChildInfo> {

	public SiteListAdapter(Context context, List<SiteChildInfo> data) {
		super(context, R.layout.comm_list_item, R.id.tvName, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.tvName)).setText(getItem(position).getPointName());
		((TextView) view.findViewById(R.id.tvDesc)).setText(getItem(position).getStippleCode());
		return view;
	}
}
