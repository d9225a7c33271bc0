/*
 * Holds one page of order entries and moves it between Android components as a Parcelable, or
 * builds it from a JSON reply with convertJson. Writing and reading share one fixed order, four
 * int counters then the list, and convertJson maps each element of the "orders" array onto an
 * OrderHelper field by field.
 */
package com.caldeto.mylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.entity.OrderHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取助邮信息
 */
public class ResultOrderHelper implements Parcelable{

	//当前页 请求的
	private int pageIndex;
	//每页显示的单位的个数 请求的
	private int pageSize;	
	//总共的单位量
	private int totalCount;
	//总页数
	private int totalPage;	
	//返回列表
	private List<OrderHelper> orderHelpers;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<OrderHelper> getOrderHelpers() {
		return orderHelpers;
	}

	public void setOrderHelpers(List<OrderHelper> orderHelpers) {
		this.orderHelpers = orderHelpers;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in the same order as the reads in createFromParcel, because a Parcel keeps
		// values by position, not by name.
		dest.writeInt(pageIndex);
		dest.writeInt(pageSize);
		dest.writeInt(totalCount);
		dest.writeInt(totalPage);
		dest.writeList(orderHelpers);
	}
	
	public static final Parcelable.Creator<ResultOrderHelper> CREATOR = new Parcelable.Creator<ResultOrderHelper>() {
		@Override
		public ResultOrderHelper createFromParcel(Parcel source) {
			ResultOrderHelper ro = new ResultOrderHelper();
			ro.pageIndex = source.readInt();
			ro.pageSize = source.readInt();
			ro.totalCount = source.readInt();
			ro.totalPage = source.readInt();
			// Passing the OrderHelper class loader lets the Parcel rebuild the elements writeList
			// stored.
			ro.orderHelpers = source.readArrayList(OrderHelper.class.getClassLoader());
			return ro;
		}

		@Override
		public ResultOrderHelper[] newArray(int size) {
			return new ResultOrderHelper[size];
		}
	};
	
	public static ResultOrderHelper convertJson(String strJson) {		
		// Only total_count and total_page are copied from the reply; pageIndex and pageSize stay 0
		// unless the caller sets them afterwards.
		ResultOrderHelper helper = null;
		try {
			JSONObject jobj = JsonUtils.parseJsonObject(strJson);
			helper = new ResultOrderHelper();
			helper.setTotalCount(JsonUtils.getInt(jobj, "total_count"));
			helper.setTotalPage(JsonUtils.getInt(jobj, "total_page"));
			
			String strOrder = JsonUtils.getJsonString(jobj, "orders");
			JSONArray jsonArrOrder = JsonUtils.parseJsonArray(strOrder);		
			// An absent or empty "orders" array leaves orderHelpers null rather than an empty
			// list, so callers must check for null.
			if(jsonArrOrder != null && jsonArrOrder.length() > 0){
				List<OrderHelper> orders = new ArrayList<OrderHelper>();
				OrderHelper o = null;
				for (int i = 0; i < jsonArrOrder.length(); i++) {
					// A non-object element throws ClassCastException here and the catch turns the
					// whole result into null, even when earlier elements parsed.
					JSONObject jOrder = (JSONObject) jsonArrOrder.get(i);				
					o = new OrderHelper();
					// Every key is read through JsonUtils.getString, so numeric-looking values
					// such as cod_value arrive as text and callers must parse them.
					o.setMsgId(JsonUtils.getString(jOrder, "msg_id"));
					o.setMsgTime(JsonUtils.getString(jOrder, "msg_time"));
					o.setMsgState(JsonUtils.getString(jOrder, "msg_state"));
					o.setOrderCode(JsonUtils.getString(jOrder, "order_code"));
					o.setOrderTime(JsonUtils.getString(jOrder, "order_time"));
					o.setSendAddress(JsonUtils.getString(jOrder, "send_address"));
					o.setSendTel(JsonUtils.getString(jOrder, "send_tel"));
					o.setSendMan(JsonUtils.getString(jOrder, "send_man"));
					o.setReceiveAddress(JsonUtils.getString(jOrder, "receive_address"));
					o.setPayType(JsonUtils.getString(jOrder, "pay_type"));
					o.setBillsType(JsonUtils.getString(jOrder, "bills_type"));
					o.setCodValue(JsonUtils.getString(jOrder, "cod_value"));
					o.setAcceptState(JsonUtils.getString(jOrder, "accept_state"));
					o.setAcceptTime(JsonUtils.getString(jOrder, "accept_time"));
					o.setMsgRemark(JsonUtils.getString(jOrder, "msg_remark"));
					orders.add(o);
				}
				helper.setOrderHelpers(orders);
			}
		} catch (Exception e) {
			e.printStackTrace();		
			// Dropping the half-built object means any failure reaches the caller only as null.
			helper = null;
		}
		
		return helper;
	}


}
