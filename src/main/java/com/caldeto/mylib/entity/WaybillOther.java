package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 其他运单(带运单类型)
 */
@MyTableName(name = "T_POS_WAYBILLOTHER")
public class WaybillOther extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private int type;
	private String billno;
	private String time;
	private int costtype;// 费用类型 0-5
	private String cost;
	private String status;
	public String getBillno() {
		return billno;
	}
	public String getTime() {
		return time;
	}
	public int getCosttype() {
		return costtype;
	}
	public String getCost() {
		return cost;
	}
	public String getStatus() {
		return status;
	}
}
