package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.register.RegisterSiteResultFragment;

import java.util.List;
import java.util.Map;

/**
 * 注册网点时添加的快递员列表（no 序号，name 姓名，tel 电话，scope 收派范围）
 */
public class AddPersonAdapter extends ArrayAdapter<Map<String, String>> {

	private RegisterSiteResultFragment fragment;

	public AddPersonAdapter(Context context, List<Map<String, String>> data, RegisterSiteResultFragment fragment) {
		super(context, R.layout.register_site_person_item, R.id.tv_name, data);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final Map<String, String> map = getItem(position);
		((TextView) view.findViewById(R.id.tv_no)).setText(map.get("no"));
		((TextView) view.findViewById(R.id.tv_name)).setText(map.get("name"));
		((TextView) view.findViewById(R.id.tv_tel)).setText(map.get("tel"));
		((TextView) view.findViewById(R.id.tv_scope)).setText(map.get("scope"));
		view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.delete(map);
			}
		});
		return view;
	}
}
