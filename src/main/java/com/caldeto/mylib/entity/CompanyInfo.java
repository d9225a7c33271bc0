package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快递公司
 */
public class CompanyInfo implements Parcelable {
	private String companyGuid;
	private String expCompany;
	public String getCompanyGuid() {
		return companyGuid;
	}
	public String getExpCompany() {
		return expCompany;
	}
	public void setCompanyGuid(String companyGuid) {
		this.companyGuid = companyGuid;
	}
	public void setExpCompany(String expCompany) {
		this.expCompany = expCompany;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(companyGuid);
		dest.writeString(expCompany);
	}
	public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
		@Override
		public CompanyInfo createFromParcel(Parcel source) {
			CompanyInfo obj = new CompanyInfo();
			obj.companyGuid = source.readString();
			obj.expCompany = source.readString();
			return obj;
		}
		@Override
		public CompanyInfo[] newArray(int size) {
			return new CompanyInfo[size];
		}
	};
}
