/*
 * Holds one purchase record saved to the T_POS_BUYS table through WaybillDB.saveBuys. All values,
 * including money, durations and time, are kept as Strings, so any format rules are left to
 * callers.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 买东西信息表
 */
@MyTableName(name="T_POS_BUYS")
public class Buys extends Entity implements Serializable {
	/**
	 * id is the primary key. fid and waybillNo are separate columns and are never linked or kept
	 * in sync by this class.
	 */
	@MyPrimaryKey
	private String id;// 订单号
	private String fid;// 运单号
	/**
	 * Plain text. No format for the buyer value is checked here.
	 */
	private String buyUser;
	private String buyLimit;//购买时长
	private String useLimit;//使用时长
	/**
	 * Kept as a String, so the table stores whatever text is set and does no numeric checks.
	 */
	private String buyMoney;//购买费用
	private String waybillNo;	//运单号
	private String storageTime;//存储时间
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getBuyUser() {
		return buyUser;
	}
	public void setBuyUser(String buyUser) {
		this.buyUser = buyUser;
	}
	public String getBuyLimit() {
		return buyLimit;
	}
	public void setBuyLimit(String buyLimit) {
		this.buyLimit = buyLimit;
	}
	public String getUseLimit() {
		return useLimit;
	}
	public void setUseLimit(String useLimit) {
		this.useLimit = useLimit;
	}
	public String getBuyMoney() {
		return buyMoney;
	}
	public void setBuyMoney(String buyMoney) {
		this.buyMoney = buyMoney;
	}
	public String getWaybillNo() {
		return waybillNo;
	}
	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}
	public String getStorageTime() {
		return storageTime;
	}
	public void setStorageTime(String storageTime) {
		this.storageTime = storageTime;
	}


}
