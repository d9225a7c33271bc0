/*
 * Holds one row of the T_POS_TRANSACTIONRECORD table as plain mutable fields with one getter and
 * setter each, extending Entity and Serializable; no setter validates its input.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

@MyTableName(name = "T_POS_TRANSACTIONRECORD")
public class TransactionRecord extends Entity implements Serializable{

	/**
	 * The only field marked as primary key; null until setId is called.
	 */
	@MyPrimaryKey
	private String id;

	private String orderNo;

	/**
	 * type, cardType and qgdType are ints, so each reads 0 when never set.
	 */
	private int type;

	private String cardNo;

	/**
	 * The amount is kept as text; callers parse it, so any decimal format, and null, pass through
	 * unchanged.
	 */
	private String payAmt;

	private int cardType;

	private String issuer;

	private String traceNo;

	private String staffname;

	private String operators;

	/**
	 * A boxed Boolean that may be null as well as true or false; getIsCommit returns it without
	 * unboxing, so callers that unbox it must check for null.
	 */
	private Boolean isCommit;

	private String paypassage;
	
	private int qgdType;

	/**
	 * Stored as a plain String; no format is enforced or parsed here.
	 */
	private String createtime;
	
	private String waybillNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCardType() {
		return cardType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(String payAmt) {
		this.payAmt = payAmt;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public Boolean getIsCommit() {
		return isCommit;
	}

	public void setIsCommit(Boolean isCommit) {
		this.isCommit = isCommit;
	}

	public String getPaypassage() {
		return paypassage;
	}

	public void setPaypassage(String paypassage) {
		this.paypassage = paypassage;
	}

	public int getQgdType() {
		return qgdType;
	}

	public void setQgdType(int qgdType) {
		this.qgdType = qgdType;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

}
