package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.Order;

import java.util.List;

/**
 * 收件/派件运单列表的适配器
 */
public class WaybillListAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<Order> listItems;

	public WaybillListAdapter(Context context, List<Order> data) {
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
			convertView = listContainer.inflate(R.layout.pc_statistical_child_item, null);
			holder = new Holder();
			holder.txt_operateTime = (TextView) convertView.findViewById(R.id.txt_operateTime);
			holder.txt_waybillNo = (TextView) convertView.findViewById(R.id.txt_waybillNo);
			holder.txt_waybillType = (TextView) convertView.findViewById(R.id.txt_waybillType);
			holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Order order = listItems.get(position);
		holder.txt_operateTime.setText(order.getAcceptTime());
		holder.txt_waybillNo.setText(order.getExpNo());
		holder.txt_waybillType.setText(order.getBillsType());
		holder.txt_status.setText(order.getAcceptState());
		return convertView;
	}

	class Holder {
		// 操作时间
		public TextView txt_operateTime;
		// 运单号
		public TextView txt_waybillNo;
		// 运单类型
		public TextView txt_waybillType;
		// 状态
		public TextView txt_status;
	}
}
