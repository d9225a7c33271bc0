/*
 * Lists OrderHelper messages, one row each with message time, order code, read state, order time
 * and send address. An optional remark is shown too. A flag fixed at construction decides whether
 * the remark view is hidden in every row or filled from each message.
 */
package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.OrderHelper;

import java.util.List;

public class MessageOrderHelperListAdapter extends BaseAdapter {

	/**
	 * The constructor assigns the caller's list to this field. getCount reads its size directly,
	 * so it must not be null.
	 */
	private List<OrderHelper> listItems;

	private LayoutInflater listContainer;

	/**
	 * When true, every row hides its remark view. When false, each row shows its message's remark.
	 * The read-state text is set in both cases.
	 */
	private boolean isRead = false;

	public MessageOrderHelperListAdapter(Context context,
			List<OrderHelper> data, boolean isRead) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = data;
		this.isRead = isRead;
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
		Holder holder;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.set_message_order_list_item, null);
			holder = new Holder();
			holder.tv_msg_time = (TextView) convertView
					.findViewById(R.id.tv_msg_time);
			holder.tv_order_id = (TextView) convertView
					.findViewById(R.id.tv_order_id);
			holder.tv_read_state = (TextView) convertView
					.findViewById(R.id.tv_read_state);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_msg_remark = (TextView) convertView
					.findViewById(R.id.tv_msg_remark);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The position indexes the caller's list directly. If the list changes size without a
		// notify, get throws IndexOutOfBoundsException.
		OrderHelper oh = listItems.get(position);
		holder.tv_msg_time.setText(oh.getMsgTime());
		holder.tv_order_id.setText(oh.getOrderCode());
		holder.tv_read_state.setText(oh.getMsgState());
		holder.tv_time.setText(oh.getOrderTime());
		holder.tv_address.setText(oh.getSendAddress());
		if (isRead) {
			// Hidden with GONE, so the remark takes no space in the row.
			holder.tv_msg_remark.setVisibility(View.GONE);
		} else {
			holder.tv_msg_remark.setText(oh.getMsgRemark());
		}
		return convertView;
	}

	/**
	 * Cached in the row's tag so that recycled rows skip findViewById.
	 */
	class Holder {
		/** 时间 */
		public TextView tv_msg_time;
		/** 订单ID */
		public TextView tv_order_id;
		/** 已读/未读 */
		public TextView tv_read_state;
		/** 预约时间 */
		public TextView tv_time;
		/** 取货地址 */
		public TextView tv_address;
		/** 注意信息 */
		public TextView tv_msg_remark;
	}

}
