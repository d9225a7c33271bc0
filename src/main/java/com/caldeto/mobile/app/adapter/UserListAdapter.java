package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.User;

import java.util.List;

/**
 * 选择快递员的适配器
 */
public class UserListAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<User> listItems;

	public UserListAdapter(Context context, List<User> data) {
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
		User user = listItems.get(position);
		holder.tvName.setText(user.getName() + "（" + user.getAccount() + "）");
		holder.tvDesc.setText(user.getPhone());
		return convertView;
	}

	class Holder {
		// 姓名（工号）
		public TextView tvName;
		// 电话
		public TextView tvDesc;
	}
}
