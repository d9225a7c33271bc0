package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网点(查网点)
 */
public class Stipple2 implements Parcelable {
	private String expName;// 快递公司
	private String siteName;// 网点名称
	private String area;
	private String tel;
	private String name;// 负责人
	private String scope;// 派送范围
	private String noScope;// 不派送范围
	public String getExpName() {
		return expName;
	}
	public void setExpName(String expName) {
		this.expName = expName;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getNoScope() {
		return noScope;
	}
	public void setNoScope(String noScope) {
		this.noScope = noScope;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(expName);
		dest.writeString(siteName);
		dest.writeString(area);
		dest.writeString(tel);
		dest.writeString(name);
		dest.writeString(scope);
		dest.writeString(noScope);
	}
	public static final Creator<Stipple2> CREATOR = new Creator<Stipple2>() {
		@Override
		public Stipple2 createFromParcel(Parcel source) {
			Stipple2 obj = new Stipple2();
			obj.expName = source.readString();
			obj.siteName = source.readString();
			obj.area = source.readString();
			obj.tel = source.readString();
			obj.name = source.readString();
			obj.scope = source.readString();
			obj.noScope = source.readString();
			return obj;
		}
		@Override
		public Stipple2[] newArray(int size) {
			return new Stipple2[size];
		}
	};
}
