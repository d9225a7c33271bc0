package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.Stipple2;

import java.util.List;

public class QueryHeaderListAdapter extends BaseAdapter {
	private List<Stipple2> listItems;
	private Context context;

	public QueryHeaderListAdapter(Context context, List<Stipple2> data) {
		this.context = context;
		this.listItems = data;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.query_header_item, null);
			holder = new ViewHolder();
			// 获取控件对象
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.txt_tel = (TextView) convertView.findViewById(R.id.txt_tel);
			holder.txt_contact_person = (TextView) convertView.findViewById(R.id.txt_contact_person);
			holder.txt_accept_send_scope = (TextView) convertView.findViewById(R.id.txt_accept_send_scope);
			holder.txt_accept_send_scope_off = (TextView) convertView.findViewById(R.id.txt_accept_send_scope_off);
			
			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置文字
		Stipple2 info = listItems.get(position);
		holder.txt_name.setText("【" + info.getExpName() + "】" + info.getSiteName());
		holder.tv_area.setText(info.getArea());
		holder.txt_tel.setText(info.getTel());
		holder.txt_contact_person.setText(info.getName());
		holder.txt_accept_send_scope.setText(info.getScope());
		holder.txt_accept_send_scope_off.setText(info.getNoScope());
		return convertView;
	}

	public static class ViewHolder {
		public TextView txt_name;
		public TextView tv_area;
		public TextView txt_tel;
		public TextView txt_contact_person;
		public TextView txt_accept_send_scope;
		public TextView txt_accept_send_scope_off;
	}
}
