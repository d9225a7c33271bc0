package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.register.RegisterSiteResultFragment;

import java.util.List;
import java.util.Map;

/**
 * 注册网点时添加的快递员列表（no 序号，name 姓名，tel 电话，scope 收派范围）
 */
public class AddPersonAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<Map<String, String>> listItems;
	private RegisterSiteResultFragment fragment;

	public AddPersonAdapter(Context context, List<Map<String, String>> data, RegisterSiteResultFragment fragment) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = data;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.register_site_person_item, null);
			holder = new Holder();
			holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_scope = (TextView) convertView.findViewById(R.id.tv_scope);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Map<String, String> map = listItems.get(position);
		holder.tv_no.setText(map.get("no"));
		holder.tv_name.setText(map.get("name"));
		holder.tv_tel.setText(map.get("tel"));
		holder.tv_scope.setText(map.get("scope"));
		// 删除该快递员
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.delete(map);
			}
		});
		return convertView;
	}

	class Holder {
		public TextView tv_no;
		public TextView tv_name;
		public TextView tv_tel;
		public TextView tv_scope;
		public TextView tv_delete;
	}
}
