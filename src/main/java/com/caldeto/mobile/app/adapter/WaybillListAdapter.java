package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.Order;

import java.util.List;

/**
 * 收件/派件运单列表的适配器（操作时间、运单号、运单类型、状态）
 */
public class WaybillListAdapter extends ArrayAdapter<Order> {

	public WaybillListAdapter(Context context, List<Order> data) {
		super(context, R.layout.pc_statistical_child_item, R.id.txt_waybillNo, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Order order = getItem(position);
		((TextView) view.findViewById(R.id.txt_operateTime)).setText(order.getAcceptTime());
		((TextView) view.findViewById(R.id.txt_waybillNo)).setText(order.getExpNo());
		((TextView) view.findViewById(R.id.txt_waybillType)).setText(order.getBillsType());
		((TextView) view.findViewById(R.id.txt_status)).setText(order.getAcceptState());
		return view;
	}
}
