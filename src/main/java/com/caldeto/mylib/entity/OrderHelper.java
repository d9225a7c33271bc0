/*
 * Holds one order-helper message: order, sender, payment and acceptance data, all as Strings. It
 * implements Parcelable so the object can be passed through a Parcel. It is not an Entity and has
 * no table annotation. writeToParcel and CREATOR must handle the same fifteen fields in the same
 * order. Adding a field means adding it at the same position in both.
 */
package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电子助手信息
 */
public class OrderHelper implements Parcelable {
	private String msgId;
	private String orderCode;
	private String msgTime;
	private String msgState;
	private String orderTime;
	private String sendAddress;
	private String sendTel;
	private String sendMan;
	private String receiveAddress;
	private String payType;
	private String billsType;
	private String codValue;
	private String acceptState;
	private String acceptTime;
	private String msgRemark;
	
	public String getMsgRemark() {
		return msgRemark;
	}

	public void setMsgRemark(String msgRemark) {
		this.msgRemark = msgRemark;
	}

	public String getAcceptState() {
		return acceptState;
	}

	public void setAcceptState(String acceptState) {
		this.acceptState = acceptState;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getMsgState() {
		return msgState;
	}

	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getSendTel() {
		return sendTel;
	}

	public void setSendTel(String sendTel) {
		this.sendTel = sendTel;
	}

	public String getSendMan() {
		return sendMan;
	}

	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getBillsType() {
		return billsType;
	}

	public void setBillsType(String billsType) {
		this.billsType = billsType;
	}

	public String getCodValue() {
		return codValue;
	}

	public void setCodValue(String codValue) {
		this.codValue = codValue;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only Strings are written, with no file descriptors, so no special
		// content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format. createFromParcel reads back positionally, so
		// reordering or skipping a write shifts every later field. Null strings pass through
		// writeString and come back as null.
		dest.writeString(msgId);
		dest.writeString(orderCode);
		dest.writeString(msgTime);
		dest.writeString(msgState);
		dest.writeString(orderTime);
		dest.writeString(sendAddress);
		dest.writeString(sendTel);
		dest.writeString(sendMan);
		dest.writeString(receiveAddress);
		dest.writeString(payType);
		dest.writeString(billsType);
		dest.writeString(codValue);
		
		dest.writeString(acceptState);
		dest.writeString(acceptTime);
		dest.writeString(msgRemark);
		
	}
	
	/**
	 * Android looks for a public static field named CREATOR to rebuild OrderHelper objects from a
	 * Parcel.
	 */
	public static final Creator<OrderHelper> CREATOR = new Creator<OrderHelper>() {
		@Override
		public OrderHelper createFromParcel(Parcel source) {
			// Sets the fields directly rather than through setters, reading them in exactly the
			// order writeToParcel wrote them: msgId first, msgRemark last.
			OrderHelper obj = new OrderHelper();
			obj.msgId=source.readString();
			obj.orderCode=source.readString();
			obj.msgTime=source.readString();
			obj.msgState=source.readString();
			obj.orderTime=source.readString();
			obj.sendAddress=source.readString();
			obj.sendTel=source.readString();
			obj.sendMan=source.readString();
			obj.receiveAddress=source.readString();
			obj.payType=source.readString();
			obj.billsType=source.readString();
			obj.codValue=source.readString();
			obj.acceptState=source.readString();
			obj.acceptTime=source.readString();
			obj.msgRemark=source.readString();
			
			return obj;
		}

		@Override
		public OrderHelper[] newArray(int size) {
			// Returns an array of nulls of the requested size for Parcel to fill.
			return new OrderHelper[size];
		}
	};
}
