/*
 * Lists WaybillOther records as rows of operation time, waybill number, type label, freight and
 * status. The type label is built from the numeric cost type and the freight text from the cost
 * string. The other fields go straight into their text views.
 */
package com.caldeto.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.WaybillOther;

import java.util.List;

public class ListViewAcceptSendAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * The constructor assigns the caller's list to this field. getCount reads its size directly,
	 * so it must not be null.
	 */
	private List<WaybillOther> listItems;
	
	public ListViewAcceptSendAdapter(Context context,List<WaybillOther> data){
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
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
		Holder holder;
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.pc_statistical_child_item, null);
			holder = new Holder();
			holder.txt_operateTime = (TextView)convertView.findViewById(R.id.txt_operateTime);
			holder.txt_waybillNo = (TextView)convertView.findViewById(R.id.txt_waybillNo);
			holder.txt_waybillType = (TextView)convertView.findViewById(R.id.txt_waybillType);
			holder.txt_freight = (TextView)convertView.findViewById(R.id.txt_freight);
			holder.txt_status = (TextView)convertView.findViewById(R.id.txt_status);
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		WaybillOther wb = listItems.get(position);
		holder.txt_operateTime.setText(wb.getTime());
		holder.txt_waybillNo.setText(wb.getBillno());
		
		// Starts empty, so a cost type outside 0 to 5 shows a blank label instead of the label
		// left on a reused row.
		String type = "";
		// Codes 0 through 5 each map to one fixed label. No other code sets the text.
		switch (wb.getCosttype()) {
		case 0:
			type = "普通件";
			break;
		case 1:
			type = "拍照件";
			break;
		case 2:
			type = "匿名件";
			break;
		case 3:
			type = "垫付件";
			break;
		case 4:
			type = "货款快返";
			break;
		case 5:
			type = "代收货款";
			break;

		default:
			break;
		}
		holder.txt_waybillType.setText(type);
		if (!StringUtils.isEmpty(wb.getCost())) {
			// Appends the unit 元, so a cost of "12" shows as 12元. An empty cost goes to the branch
			// below.
			holder.txt_freight.setText(wb.getCost()+"元");
		}else {
			//复用的行不保留上一条的运费
			holder.txt_freight.setText("");
		}
		holder.txt_status.setText(wb.getStatus());
		return convertView;
	}
	
	/**
	 * Cached in the row's tag so that recycled rows skip findViewById.
	 */
	class Holder
	{
		//操作时间
		public TextView txt_operateTime;
		//运单号
		public TextView txt_waybillNo;
		//运单类型
		public TextView txt_waybillType;
		//运费
		public TextView txt_freight;
		//状态
		public TextView txt_status;
	}

}
