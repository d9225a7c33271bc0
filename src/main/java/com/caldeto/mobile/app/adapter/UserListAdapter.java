package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.User;

import java.util.List;

/**
 * 选择快递员的适配器（姓名（工号）、电话）
 */
public class UserListAdapter extends ArrayAdapter<User> {

	public UserListAdapter(Context context, List<User> data) {
		super(context, R.layout.comm_list_item, R.id.tvName, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		User user = getItem(position);
		((TextView) view.findViewById(R.id.tvName)).setText(user.getName() + "（" + user.getAccount() + "）");
		((TextView) view.findViewById(R.id.tvDesc)).setText(user.getPhone());
		return view;
	}
}
