package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;

import java.util.List;
import java.util.Map;

/**
 * 物流轨迹的适配器（time 时间，station 轨迹）
 */
public class StationListAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<Map<String, String>> listItems;

	public StationListAdapter(Context context, List<Map<String, String>> data) {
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
			convertView = listContainer.inflate(R.layout.query_order_station_item, null);
			holder = new Holder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_station = (TextView) convertView.findViewById(R.id.tv_station);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, String> map = listItems.get(position);
		holder.tv_time.setText(map.get("time"));
		holder.tv_station.setText(map.get("station"));
		return convertView;
	}

	class Holder {
		// 时间
		public TextView tv_time;
		// 轨迹
		public TextView tv_station;
	}
}
