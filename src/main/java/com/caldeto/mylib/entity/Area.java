package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

/**
 * 区县
 */
@MyTableName(name = "T_POS_AREA")
public class Area extends Entity implements Parcelable {
	@MyPrimaryKey
	private String id;
	private String pid;// 省份id
	private String cid;// 城市id
	private String code;// 区县id
	private String name;
	private String pname;// 省份名称
	private String cname;// 城市名称
	public String getPid() {
		return pid;
	}
	public String getCid() {
		return cid;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getPname() {
		return pname;
	}
	public String getCname() {
		return cname;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(pid);
		dest.writeString(cid);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(pname);
		dest.writeString(cname);
	}
	public static final Creator<Area> CREATOR = new Creator<Area>() {
		@Override
		public Area createFromParcel(Parcel source) {
			Area obj = new Area();
			obj.id = source.readString();
			obj.pid = source.readString();
			obj.cid = source.readString();
			obj.code = source.readString();
			obj.name = source.readString();
			obj.pname = source.readString();
			obj.cname = source.readString();
			return obj;
		}
		@Override
		public Area[] newArray(int size) {
			return new Area[size];
		}
	};
}
