package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收件/派件排行榜的适配器（name 姓名，number 件数，url 头像）
 */
public class ListViewRankAdapter extends ArrayAdapter<Map<String, String>> {

	// true 派件排行，false 收件排行
	private boolean isSend;

	public ListViewRankAdapter(Context context, List<Map<String, String>> data, boolean isSend) {
		// 没有排行数据时列表为空
		super(context, R.layout.rank_list_item, R.id.tv_name, data == null ? new ArrayList<Map<String, String>>() : data);
		this.isSend = isSend;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Map<String, String> map = getItem(position);
		((TextView) view.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
		ImageLoader.getInstance().displayImage(map.get("url"), (ImageView) view.findViewById(R.id.iv_photo));
		((TextView) view.findViewById(R.id.tv_name)).setText(map.get("name"));
		((TextView) view.findViewById(R.id.tv_number)).setText((isSend ? "派件" : "收件") + map.get("number") + "件");
		return view;
	}
}
