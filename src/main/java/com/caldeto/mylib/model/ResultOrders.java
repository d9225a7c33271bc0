package com.caldeto.mylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.entity.Order;

import java.util.List;

/**
 * 订单分页结果
 */
public class ResultOrders implements Parcelable {

	//当前页
	private int pageIndex;
	//每页个数
	private int pageSize;
	//总数
	private int totalCount;
	//总页数
	private int totalPage;
	//订单列表
	private List<Order> orders;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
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

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageIndex);
		dest.writeInt(pageSize);
		dest.writeInt(totalCount);
		dest.writeInt(totalPage);
		dest.writeList(orders);
	}

	public static final Parcelable.Creator<ResultOrders> CREATOR = new Parcelable.Creator<ResultOrders>() {
		@Override
		public ResultOrders createFromParcel(Parcel source) {
			ResultOrders ro = new ResultOrders();
			ro.pageIndex = source.readInt();
			ro.pageSize = source.readInt();
			ro.totalCount = source.readInt();
			ro.totalPage = source.readInt();
			ro.orders = source.readArrayList(Order.class.getClassLoader());
			return ro;
		}

		@Override
		public ResultOrders[] newArray(int size) {
			return new ResultOrders[size];
		}
	};
}
