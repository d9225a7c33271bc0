package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 收件/派件排行榜的适配器（name 姓名，number 件数，url 头像）
 */
public class ListViewRankAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<Map<String, String>> listItems;
	// true 派件排行，false 收件排行
	private boolean isSend;

	public ListViewRankAdapter(Context context, List<Map<String, String>> data, boolean isSend) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = data;
		this.isSend = isSend;
	}

	@Override
	public int getCount() {
		// 没有排行数据时列表为空
		return listItems == null ? 0 : listItems.size();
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
			convertView = listContainer.inflate(R.layout.rank_list_item, null);
			holder = new Holder();
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, String> map = listItems.get(position);
		holder.tv_rank.setText(String.valueOf(position + 1));
		ImageLoader.getInstance().displayImage(map.get("url"), holder.iv_photo);
		holder.tv_name.setText(map.get("name"));
		holder.tv_number.setText((isSend ? "派件" : "收件") + map.get("number") + "件");
		return convertView;
	}

	class Holder {
		// 名次
		public TextView tv_rank;
		// 头像
		public ImageView iv_photo;
		// 姓名
		public TextView tv_name;
		// 件数
		public TextView tv_number;
	}
}
