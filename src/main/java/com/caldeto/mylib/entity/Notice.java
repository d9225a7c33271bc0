package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息
 */
public class Notice implements Parcelable {
	private String msgId;
	private String time;
	private String msgState;
	private String remark;
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMsgState() {
		return msgState;
	}
	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeString(time);
		dest.writeString(msgState);
		dest.writeString(remark);
	}
	public static final Creator<Notice> CREATOR = new Creator<Notice>() {
		@Override
		public Notice createFromParcel(Parcel source) {
			Notice obj = new Notice();
			obj.msgId = source.readString();
			obj.time = source.readString();
			obj.msgState = source.readString();
			obj.remark = source.readString();
			return obj;
		}
		@Override
		public Notice[] newArray(int size) {
			return new Notice[size];
		}
	};
}
