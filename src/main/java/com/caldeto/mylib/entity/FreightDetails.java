/*
 * Holds one row of the T_POS_FREIGHTDETAILS table with a staff name and four integer amounts.
 * RankDetail also keeps one of these as its freightdetails field.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 货款信息单
 */
@MyTableName(name="T_POS_FREIGHTDETAILS")
public class FreightDetails extends Entity implements Serializable {

	/**
	 * Ordinary column, not the key. Many rows may share one fid.
	 */
	private String fid;
	/**
	 * id, not fid, is the primary key, so row identity depends only on id.
	 */
	@MyPrimaryKey
	private String id;
	private String staffname;
	/**
	 * The four amount fields are ints, so an amount never set reads as 0, not as missing.
	 */
	private int arriverecvmoney;
	private int arrivesendmoney;
	private int monthrecvmoney;
	private int receivedbymoney;

	
	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public int getArriverecvmoney() {
		return arriverecvmoney;
	}

	public void setArriverecvmoney(int arriverecvmoney) {
		this.arriverecvmoney = arriverecvmoney;
	}

	public int getArrivesendmoney() {
		return arrivesendmoney;
	}

	public void setArrivesendmoney(int arrivesendmoney) {
		this.arrivesendmoney = arrivesendmoney;
	}

	public int getMonthrecvmoney() {
		return monthrecvmoney;
	}

	public void setMonthrecvmoney(int monthrecvmoney) {
		this.monthrecvmoney = monthrecvmoney;
	}

	public int getReceivedbymoney() {
		return receivedbymoney;
	}

	public void setReceivedbymoney(int receivedbymoney) {
		this.receivedbymoney = receivedbymoney;
	}

	
}
