package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.index.SendFragment;
import com.caldeto.mylib.entity.Waybill;

import java.util.ArrayList;
import java.util.List;

public class SendScanAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private List<Waybill> listItems;// 运单信息集

	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource;// 自定义项视图源

	private SendFragment fragment;

	public SendScanAdapter(Context context, SendFragment fragment,
			int itemViewResource) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.itemViewResource = itemViewResource;
		this.fragment = fragment;
	}

	public void setWaybillList(List<Waybill> list) {
		ArrayList<Waybill> waybills = (ArrayList<Waybill>) list;
		if (waybills != null) {
			listItems = (ArrayList<Waybill>) waybills.clone();// 对传入列表进行浅复制,并保存在local对象中
			notifyDataSetChanged();// 数据集变化后,notify adapter,adapter会自动调用getCount
			fragment.callbackSetWaybills(listItems);
		}
	}

	public void clearWaybillList() {
		if (listItems != null) {
			listItems.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {// 获取数据集对应的索引
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		try {
			if (convertView == null) {
				convertView = listContainer.inflate(itemViewResource, null);
				listItemView = new ListItemView();
				try {
					listItemView.scanLayout = (LinearLayout) convertView
							.findViewById(R.id.scanLayout);
					// 获取item控件对象
					listItemView.txtOrderNo = (TextView) convertView
							.findViewById(R.id.txtOrderNo);
					listItemView.txtTime = (TextView) convertView
							.findViewById(R.id.txtTime);
					convertView.setTag(listItemView);
				} catch (IndexOutOfBoundsException e) {
					return convertView;
				} catch (Exception e) {
					e.printStackTrace();
					return convertView;
				}
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}
			// 设置文字
			if (position < listItems.size()) {
				Waybill wb = listItems.get(position);
				listItemView.txtOrderNo.setText(wb.getWaybillNo());
				listItemView.txtTime.setText(wb.getCreateTime());
			}
		} catch (IndexOutOfBoundsException e) {
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public static class ListItemView { // 自定义控件集合
		public LinearLayout scanLayout;
		public TextView txtOrderNo;
		public TextView txtTime;
	}

}
