package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.SiteChildInfo;

import java.util.List;

/**
 * 选择网点的适配器
 */
public class SiteListAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<SiteChildInfo> listItems;

	public SiteListAdapter(Context context, List<SiteChildInfo> data) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = data;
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
			convertView = listContainer.inflate(R.layout.comm_list_item, null);
			holder = new Holder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SiteChildInfo site = listItems.get(position);
		holder.tvName.setText(site.getPointName());
		holder.tvDesc.setText(site.getStippleCode());
		return convertView;
	}

	class Holder {
		// 网点名称
		public TextView tvName;
		// 网点编号
		public TextView tvDesc;
	}
}
