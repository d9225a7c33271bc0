/*
 * Fills a grid of area names from a caller-supplied list of Area. It recycles cells of the same
 * grid layout that the city and province adapters use. Each cell also shows or hides its divider,
 * so the cells in the final row of three have none.
 */
package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.entity.Area;

import java.util.List;

public class GridViewAreaAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * The constructor assigns the caller's list to this field. A null list makes getCount throw
	 * NullPointerException.
	 */
	private List<Area> listItems;
	private boolean isHot;

	public GridViewAreaAdapter(Context context,List<Area> data,boolean isHot){
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = data;
		this.isHot = isHot;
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
		GridHolder holder;
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.comm_area_grid_item, null);
			holder = new GridHolder();
			holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
			holder.view = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else {
			holder = (GridHolder)convertView.getTag();
		}
		Area area = listItems.get(position);
		holder.tvName.setText(area.getName());
		
		setLine(position, holder.view);
		
		return convertView;
	}
	
	/**
	 * Hides the divider for positions in the last row of three. With 7 areas, rem is 1, and only
	 * position 6 gives 6+1+1=8 > 7. With 6 areas, rem becomes 3, and positions 3 to 5 hide it.
	 */
	private void setLine(int position,View view){
		int rem = listItems.size()%3;	//最后一行的个数
		// A full last row counts as three, not zero, so a count that is an exact multiple of three
		// still hides the last row's dividers.
		if (rem == 0) {
			rem = 3;
		}
		view.setVisibility((position+rem+1) > listItems.size() ? View.GONE : View.VISIBLE);
	}
	
	class GridHolder
	{
		public TextView tvName;
		private View view;
	}

}
