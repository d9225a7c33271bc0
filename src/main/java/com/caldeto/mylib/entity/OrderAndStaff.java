package com.caldeto.mylib.entity;

/**
 * 订单与快递员信息
 */
public class OrderAndStaff {
	private String orderCode;
	private String bussinessName;
	private String codValue;
	private String userName;
	private String userMoblie;
	private String userAllAmount;
	private String userEnableAmount;
	private String staffAllAmount;
	private String staffEnableAmount;
	private String proviceId;
	private String proviceName;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;
	private String address;
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setBussinessName(String bussinessName) {
		this.bussinessName = bussinessName;
	}
	public void setCodValue(String codValue) {
		this.codValue = codValue;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserMoblie() {
		return userMoblie;
	}
	public void setUserMoblie(String userMoblie) {
		this.userMoblie = userMoblie;
	}
	public String getUserAllAmount() {
		return userAllAmount;
	}
	public void setUserAllAmount(String userAllAmount) {
		this.userAllAmount = userAllAmount;
	}
	public String getUserEnableAmount() {
		return userEnableAmount;
	}
	public void setUserEnableAmount(String userEnableAmount) {
		this.userEnableAmount = userEnableAmount;
	}
	public String getStaffAllAmount() {
		return staffAllAmount;
	}
	public void setStaffAllAmount(String staffAllAmount) {
		this.staffAllAmount = staffAllAmount;
	}
	public String getStaffEnableAmount() {
		return staffEnableAmount;
	}
	public void setStaffEnableAmount(String staffEnableAmount) {
		this.staffEnableAmount = staffEnableAmount;
	}
	public String getProviceId() {
		return proviceId;
	}
	public void setProviceId(String proviceId) {
		this.proviceId = proviceId;
	}
	public String getProviceName() {
		return proviceName;
	}
	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
