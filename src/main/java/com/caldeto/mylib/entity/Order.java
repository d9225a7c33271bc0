package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单信息
 */
public class Order implements Parcelable {
	private String orderCode;
	private String expNo;// 运单号
	private String createTime;
	private String sendAddress;
	private String sendTel;
	private String sendMan;
	private String receiveAddress;
	private String receiveTel;
	private String receiveMan;
	private String acceptState;// 待接单/已接单
	private String acceptTime;
	private String goodsName;
	private String goodsCount;
	private String goodsWeight;
	private String goodsVolume;
	private String billsType;// 代收货款/货款直退/网点速退/货款垫付
	private String staffName;
	private String amount;// 代收金额
	private String payType;
	private String operateType;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;
	private String signStippleGuid;
	private String signStippleName;
	private String signStippleCode;
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getExpNo() {
		return expNo;
	}
	public void setExpNo(String expNo) {
		this.expNo = expNo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	// 收件地址(详情页读取)
	public String getAcceptAddress() {
		return receiveAddress;
	}
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public void setReceiveTel(String receiveTel) {
		this.receiveTel = receiveTel;
	}
	public void setReceiveMan(String receiveMan) {
		this.receiveMan = receiveMan;
	}
	public String getAcceptState() {
		return acceptState;
	}
	public void setAcceptState(String acceptState) {
		this.acceptState = acceptState;
	}
	public String getAcceptTime() {
		return acceptTime;
	}
	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public String getGoodsWeight() {
		return goodsWeight;
	}
	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}
	public String getGoodsVolume() {
		return goodsVolume;
	}
	public void setGoodsVolume(String goodsVolume) {
		this.goodsVolume = goodsVolume;
	}
	public String getBillsType() {
		return billsType;
	}
	public void setBillsType(String billsType) {
		this.billsType = billsType;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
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
	public String getSignStippleGuid() {
		return signStippleGuid;
	}
	public void setSignStippleGuid(String signStippleGuid) {
		this.signStippleGuid = signStippleGuid;
	}
	public String getSignStippleName() {
		return signStippleName;
	}
	public void setSignStippleName(String signStippleName) {
		this.signStippleName = signStippleName;
	}
	public String getSignStippleCode() {
		return signStippleCode;
	}
	public void setSignStippleCode(String signStippleCode) {
		this.signStippleCode = signStippleCode;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderCode);
		dest.writeString(expNo);
		dest.writeString(createTime);
		dest.writeString(sendAddress);
		dest.writeString(sendTel);
		dest.writeString(sendMan);
		dest.writeString(receiveAddress);
		dest.writeString(receiveTel);
		dest.writeString(receiveMan);
		dest.writeString(acceptState);
		dest.writeString(acceptTime);
		dest.writeString(goodsName);
		dest.writeString(goodsCount);
		dest.writeString(goodsWeight);
		dest.writeString(goodsVolume);
		dest.writeString(billsType);
		dest.writeString(staffName);
		dest.writeString(amount);
		dest.writeString(payType);
		dest.writeString(operateType);
		dest.writeString(provinceId);
		dest.writeString(provinceName);
		dest.writeString(cityId);
		dest.writeString(cityName);
		dest.writeString(areaId);
		dest.writeString(areaName);
		dest.writeString(signStippleGuid);
		dest.writeString(signStippleName);
		dest.writeString(signStippleCode);
	}
	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel source) {
			Order obj = new Order();
			obj.orderCode = source.readString();
			obj.expNo = source.readString();
			obj.createTime = source.readString();
			obj.sendAddress = source.readString();
			obj.sendTel = source.readString();
			obj.sendMan = source.readString();
			obj.receiveAddress = source.readString();
			obj.receiveTel = source.readString();
			obj.receiveMan = source.readString();
			obj.acceptState = source.readString();
			obj.acceptTime = source.readString();
			obj.goodsName = source.readString();
			obj.goodsCount = source.readString();
			obj.goodsWeight = source.readString();
			obj.goodsVolume = source.readString();
			obj.billsType = source.readString();
			obj.staffName = source.readString();
			obj.amount = source.readString();
			obj.payType = source.readString();
			obj.operateType = source.readString();
			obj.provinceId = source.readString();
			obj.provinceName = source.readString();
			obj.cityId = source.readString();
			obj.cityName = source.readString();
			obj.areaId = source.readString();
			obj.areaName = source.readString();
			obj.signStippleGuid = source.readString();
			obj.signStippleName = source.readString();
			obj.signStippleCode = source.readString();
			return obj;
		}
		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};
}
