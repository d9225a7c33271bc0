/*
 * Lists Order records, one row per order. The row shows the order code and creation time, the
 * sender's address, name and phone, and the receiver's address. It also shows the accept state,
 * the accept time and the express number. Each row is filled from the Order at its position in the
 * caller's list, and recycled rows reuse their cached views.
 */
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

public class OrderListAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * The constructor assigns the caller's list to this field. getCount reads its size directly,
	 * so a null list throws when the list asks for its count.
	 */
	private List<Order> listItems;
	
	public OrderListAdapter(Context context,List<Order> data){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Gets an inflater from the stored context each time a new row is created. No inflater
			// is kept as a field.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			holder = new ViewHolder();
			holder.tvOrderId = (TextView)convertView.findViewById(R.id.tvOrderId);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
			holder.tvSendAddress = (TextView)convertView.findViewById(R.id.tvSendAddress);
			holder.tvSendName = (TextView)convertView.findViewById(R.id.tvSendName);
			holder.tvSendTel = (TextView)convertView.findViewById(R.id.tvSendTel);
			holder.tvReceiverAddress = (TextView)convertView.findViewById(R.id.tvReceiverAddress);
			holder.tvProcessResult = (TextView)convertView.findViewById(R.id.tvProcessResult);
			holder.tvProcessTime = (TextView)convertView.findViewById(R.id.tvProcessTime);
			holder.tvWaybillNo = (TextView)convertView.findViewById(R.id.tvWaybillNo);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The last three views are named for processing and the waybill, but they show the accept
		// state, the accept time and getExpNo.
		Order info = listItems.get(position);
		holder.tvOrderId.setText(info.getOrderCode());
		holder.tvTime.setText(info.getCreateTime());
		holder.tvSendAddress.setText(info.getSendAddress());
		holder.tvSendName.setText(info.getSendMan());
		holder.tvSendTel.setText(info.getSendTel());
		holder.tvReceiverAddress.setText(info.getReceiveAddress());
		holder.tvProcessResult.setText(info.getAcceptState());
		holder.tvProcessTime.setText(info.getAcceptTime());
		holder.tvWaybillNo.setText(info.getExpNo());
		
		return convertView;
	}
	
	/**
	 * Static, so holders keep no reference to the adapter. The holder is stored in each row's tag.
	 */
	public static class ViewHolder{
		public TextView tvOrderId;
		public TextView tvTime;
		public TextView tvSendAddress;
		public TextView tvSendName;
		public TextView tvSendTel;
		public TextView tvReceiverAddress;
		public TextView tvProcessResult;
		public TextView tvProcessTime;
		public TextView tvWaybillNo;
	}

}
