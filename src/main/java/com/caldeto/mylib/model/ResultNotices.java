/*
 * Holds one page of notices and moves it between Android components as a Parcelable, or builds it
 * from a JSON reply with convertJson. The parcel carries the four int counters and then the notice
 * list, in one fixed order on both sides.
 */
package com.caldeto.mylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.entity.Notice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取通知信息
 */
public class ResultNotices implements Parcelable{

	//当前页 请求的
	private int pageIndex;
	//每页显示的单位的个数  
	private int pageSize;	
	//总共的单位量
	private int totalCount;
	//总页数
	private int totalPage;	
	//返回列表
	private List<Notice> notices;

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

	public List<Notice> getNotices() {
		return notices;
	}

	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel exactly, since a Parcel stores values by position
		// only; reordering either side shifts every later field.
		dest.writeInt(pageIndex);
		dest.writeInt(pageSize);
		dest.writeInt(totalCount);
		dest.writeInt(totalPage);
		dest.writeList(notices);
	}
	
	public static final Parcelable.Creator<ResultNotices> CREATOR = new Parcelable.Creator<ResultNotices>() {
		@Override
		public ResultNotices createFromParcel(Parcel source) {
			ResultNotices ro = new ResultNotices();
			ro.pageIndex = source.readInt();
			ro.pageSize = source.readInt();
			ro.totalCount = source.readInt();
			ro.totalPage = source.readInt();
			// The Notice class loader is needed to rebuild the list elements that writeList
			// stored.
			ro.notices = source.readArrayList(Notice.class.getClassLoader());
			return ro;
		}

		@Override
		public ResultNotices[] newArray(int size) {
			return new ResultNotices[size];
		}
	};
	
	public static ResultNotices convertJson(String strJson) {		
		// pageIndex is not read from JSON and stays 0; the notice list stays null when the
		// messsages array is absent or empty.
		ResultNotices notices = null;
		try {
			JSONObject jobj = JsonUtils.parseJsonObject(strJson);
			notices = new ResultNotices();
			notices.setPageSize(JsonUtils.getInt(jobj, "page_size"));
			notices.setTotalCount(JsonUtils.getInt(jobj, "total_count"));
			notices.setTotalPage(JsonUtils.getInt(jobj, "total_page"));
			
			String strMessage = JsonUtils.getJsonString(jobj, "messsages");
			JSONArray jsonArr = JsonUtils.parseJsonArray(strMessage);		
			if(jsonArr != null && jsonArr.length() > 0){
				List<Notice> noticeList = new ArrayList<Notice>();
				Notice o = null;
				for (int i = 0; i < jsonArr.length(); i++) {
					// The cast throws ClassCastException for an element that is not an object, and
					// like any other exception here that makes the whole method return null.
					JSONObject jNotice = (JSONObject) jsonArr.get(i);				
					o = new Notice();
					o.setMsgId(JsonUtils.getString(jNotice, "msg_id"));
					o.setTime(JsonUtils.getString(jNotice, "time"));
					o.setMsgState(JsonUtils.getString(jNotice, "msg_state"));
					o.setRemark(JsonUtils.getString(jNotice, "remark"));		
					noticeList.add(o);
				}
				notices.setNotices(noticeList);
			}
		} catch (Exception e) {
			// Discards the partly filled object, so callers get either a result built without
			// error or null.
			e.printStackTrace();		
			notices = null;
		}
		
		return notices;
	}

}
