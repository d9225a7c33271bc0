/*
 * Lists waiting orders for an OrderWaitFragment, one row per order with its code, time, send
 * address, sender name and phone. Each row has three action views, and their clicks go back to the
 * fragment with that row's Order. Receive and distribution first store the order in the fragment
 * and then open its dialog. Accept passes the order directly. Which action views appear depends on
 * the manager flag and on the order's accept state.
 */
package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.order.OrderWaitFragment;
import com.caldeto.mylib.entity.Order;

import java.util.List;

public class OrderWaitListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<Order> listItems;
	
	/**
	 * Receives every button click. It must be non-null whenever a button can be tapped.
	 */
	private OrderWaitFragment fragment;
	
	//isManager为true时显示分配按钮
	private boolean isManager;
	
	public OrderWaitListAdapter(Context context,List<Order> data,OrderWaitFragment fragment,boolean isManager){
		this.context = context;
		this.listItems = data;
		this.fragment = fragment;
		this.isManager = isManager;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.order_wait_list_item, null);
			holder = new ViewHolder();
			holder.tvOrderId = (TextView)convertView.findViewById(R.id.tvOrderId);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
			holder.tvArea = (TextView)convertView.findViewById(R.id.tvArea);
			holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
			holder.tvTel = (TextView)convertView.findViewById(R.id.tvTel);
			holder.btnReceive = (TextView)convertView.findViewById(R.id.btnReceive);
			holder.btnDistribution = (TextView)convertView.findViewById(R.id.btnDistribution);
			holder.btnAccept = (TextView)convertView.findViewById(R.id.btnAccept);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Final so that the click listeners below capture this row's order.
		final Order info = listItems.get(position);
		holder.tvOrderId.setText(info.getOrderCode());
		holder.tvTime.setText(info.getCreateTime());
		holder.tvArea.setText(info.getSendAddress());
		holder.tvName.setText(info.getSendMan());
		holder.tvTel.setText(info.getSendTel());
		
		// Listeners are assigned again on every bind, so a recycled row never acts on the order it
		// showed before.
		holder.btnReceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// receiveDialog takes no argument, so the order reaches it only through
				// setCurOrder, which must come first.
				fragment.setCurOrder(info);
				fragment.receiveDialog();
			}
		});
		// The distribution view makes the same two calls as the receive view.
		holder.btnDistribution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.setCurOrder(info);
				fragment.receiveDialog();
			}
		});
		holder.btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accept passes the order as an argument instead of going through setCurOrder.
				fragment.forwardAccept(info);
			}
		});
		
		// For managers, distribution is shown and receive is hidden. This branch does not change
		// the accept view's visibility.
		if (isManager) {
			holder.btnDistribution.setVisibility(View.VISIBLE);
			holder.btnReceive.setVisibility(View.GONE);
		}else {
			// The literal is compared with equals on itself, so a null accept state falls through
			// to the last branch. That branch hides both receive and accept.
			if ("待接单".equals(info.getAcceptState())) {
				holder.btnReceive.setVisibility(View.VISIBLE);
				holder.btnAccept.setVisibility(View.GONE);
			}else if ("已接单".equals(info.getAcceptState())) {
				holder.btnAccept.setVisibility(View.VISIBLE);
				holder.btnReceive.setVisibility(View.GONE);
			}else {
				holder.btnReceive.setVisibility(View.GONE);
				holder.btnAccept.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView tvOrderId;
		public TextView tvTime;
		public TextView tvName;
		public TextView tvTel;
		public TextView tvArea;
		public TextView btnReceive;
		public TextView btnDistribution;
		public TextView btnAccept;
	}

}
