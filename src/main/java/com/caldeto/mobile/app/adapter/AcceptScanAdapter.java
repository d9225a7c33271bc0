/*
 * Shows scanned waybills for a list tied to an AcceptFragment, one row per waybill with its order
 * number and creation time. The owner sends data through setWaybillList, which keeps a private
 * copy, refreshes the list and passes that copy back to the fragment. clearWaybillList empties the
 * copy. Until the first non-null list arrives, the adapter reports zero rows.
 */
package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.index.AcceptFragment;
import com.caldeto.mylib.entity.Waybill;

import java.util.ArrayList;
import java.util.List;

public class AcceptScanAdapter extends BaseAdapter{
	
	
	
	/**
	 * The adapter's own copy, made in setWaybillList. It is null until then, and getCount treats
	 * null as empty.
	 */
	private List<Waybill> listItems;
	
	private Context context;
	
	private LayoutInflater listContainer;
	
	private AcceptFragment fragment;
	
	private int itemViewResource;
	
	public AcceptScanAdapter(Context context,AcceptFragment fragment,int resource){
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.fragment = fragment;
	}
	
	/**
	 * 设置list数据源
	 */
	public void setWaybillList(List<Waybill> wbList){
		if (wbList != null) {
			// The argument must be an ArrayList or this cast throws ClassCastException. The
			// shallow clone means later adds or removes on the caller's list do not change these
			// rows, though both lists share the same Waybill objects.
			this.listItems = (ArrayList<Waybill>)((ArrayList<Waybill>)wbList).clone();
			this.notifyDataSetChanged();
			//同时回调fragment
			fragment.callbackSetWaybills(listItems);
		}
	}
	
	/**
	 * 清除list
	 */
	public void clearWaybillList(){
		if (this.listItems != null) {
			// Clears only the adapter's copy, so the list passed to setWaybillList keeps its
			// items.
			this.listItems.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every position, so callers cannot get a row's
		// Waybill through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		try {
			if (convertView == null) {
				convertView = listContainer.inflate(this.itemViewResource, null);
				listItemView = new ListItemView();
				listItemView.scanLayout = (LinearLayout)convertView.findViewById(R.id.scanLayout);
				listItemView.txtOrderNo = (TextView)convertView.findViewById(R.id.txtOrderNo);
				listItemView.txtTime = (TextView)convertView.findViewById(R.id.txtTime);
				convertView.setTag(listItemView);
			}else {
				listItemView = (ListItemView)convertView.getTag();
			}
			// A position past the end of the copy leaves the row with whatever text the reused
			// view already held.
			if (position < listItems.size()) {
				Waybill wb = listItems.get(position);
				listItemView.txtOrderNo.setText(wb.getWaybillNo());
				listItemView.txtTime.setText(wb.getCreateTime());
			}
			
		} catch (IndexOutOfBoundsException e) {
			// An index error returns the row as it stands. Any other exception is printed and the
			// row is still returned, possibly freshly inflated with no text set.
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	public static class ListItemView{
		public TextView txtOrderNo;
		public TextView txtTime;
		public LinearLayout scanLayout;
	}
	
}
