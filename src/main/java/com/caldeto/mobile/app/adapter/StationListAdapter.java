package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.caldeto.mobile.app.R;

import java.util.List;
import java.util.Map;

/**
 * 物流轨迹的适配器（time 时间，station 轨迹）
 */
public class StationListAdapter extends SimpleAdapter {

	public StationListAdapter(Context context, List<Map<String, String>> data) {
		super(context, data, R.layout.query_order_station_item, new String[] { "time", "station" }, new int[] { R.id.tv_time, R.id.tv_station });
	}
}
