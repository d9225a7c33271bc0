/*
 * Lists Notice items, one row each with the notice's time, remark text and read state. A flag set
 * at construction decides for the whole list whether the read-state view is hidden or filled from
 * each notice.
 */
package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.Notice;

import java.util.List;

public class MessageNoticeListAdapter extends BaseAdapter {
	
	/**
	 * The constructor assigns the caller's list to this field. getCount reads its size directly,
	 * so it must not be null.
	 */
	private List<Notice> listItems;
	
	private LayoutInflater listContainer;
	
	/**
	 * When true, every row hides its read-state view. When false, each row shows its notice's own
	 * message state.
	 */
	private boolean isRead = false;

	public MessageNoticeListAdapter(Context context,List<Notice> data,boolean isRead){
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
			convertView = listContainer.inflate(R.layout.set_message_notice_list_item, null);
			holder = new Holder();
			holder.tv_msg_time = (TextView)convertView.findViewById(R.id.tv_msg_time);
			holder.tv_msg_remark = (TextView)convertView.findViewById(R.id.tv_msg_remark);
			holder.tv_read_state = (TextView)convertView.findViewById(R.id.tv_read_state);
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		// The position indexes the caller's list directly. If the list shrinks without notifying
		// the adapter, get throws IndexOutOfBoundsException.
		Notice notice = listItems.get(position);
		holder.tv_msg_time.setText(notice.getTime());
		holder.tv_msg_remark.setText(notice.getRemark());
		if (isRead) {
			// Hidden with GONE, so the view takes no space in the row.
			holder.tv_read_state.setVisibility(View.GONE);
		}else {
			holder.tv_read_state.setText(notice.getMsgState());
		}
		return convertView;
	}
	
	/**
	 * Cached in the row's tag so that recycled rows skip findViewById.
	 */
	class Holder
	{
		//时间
		public TextView tv_msg_time;
		//标题
		public TextView tv_msg_remark;
		//已读/未读
		public TextView tv_read_state;
	}

}
