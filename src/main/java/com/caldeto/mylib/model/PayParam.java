/*
 * Carries the request fields of one payment or logistics transaction as strings with plain getters
 * and setters; only the amount is reshaped on the way out, from a yuan value into the 12-digit,
 * left-zero-padded fen form its field comment describes.
 */
package com.caldeto.mylib.model;

import com.caldeto.mylib.common.StringUtils;

import java.util.Locale;

public class PayParam {

	/**
	 * 交易名称
	 */
	private String transName;
	
	//交易金额
	/**
	 * 生成规则：例如: 1元,[分]为单位,长度为12的数字,左补零.
	 */
	private String amount;
	/**
	 * 指定交易的操作员号，长度为6，左补0 指定，不会对应到提现
	 */
	private String operator;
	/**
	 * 是否支持信用卡，空字符串为不支持 1为支持
	 */
	private String creditCardenable;
	/**
	 * 指定的第三方订单号，用于区分本次交易，消费交易时，订单号必填（不可重复）
	 */
	private String orderId;

	// 物流独有参数
	/**
	 * 物流网点号
	 */
	private String wlwangdian;
	/**
	 * 物流操作员号
	 */
	private String wloperNo;
	/**
	 * 物流操作员密码
	 */
	private String wloperPwd;
	/**
	 * 物流登陆类型 0为一员工扫描条形码然后刷卡 1为两员工扫描一个员工条形码然后再扫另一个员工条形码 2为两员工扫描一个员工条形码然后再刷另一个员工卡
	 */
	private String wlloginType;
	/**
	 * 物流交易扫描运单数据，运单号之间以~分割，示例：WB123456~WB456789
	 */
	private String yundankeys;
	/**
	 * 物流获取扫描运单状态，1或者空字符串，表示当前传递的运单都为入库状态 2表示当前传递的运单都为出库状态
	 */
	private String yundanQueryType;
	/**
	 * 物流获取本次结算总运单数量
	 */
	private String jiesuanZongYunDanBiShu;
	/**
	 * 物流交易支持gps上传 0x02表示上传gps 0x01 表示上送终端ID 0x03表示上传gps和终端ID 0表示都不上传(可以不上传)
	 */
	private String gps;
	/**
	 * 硬件唯一标识，格式：1234_A1B2C3D4E5
	 */
	private String imei;
	/**
	 * 条码锁是否打开，该参数起始锁名称根据终端实际情况而定，如终端A支持5个锁，这终端B支持10个锁； 0表示不开锁，1表示开启1道锁，2表示开启2道锁；01000~01111则开1~4道锁，01100则开1、2道锁，依此类推。注意：通道控制最多支持4个锁控制，因为每个锁
	 * 通道控制占用一位二进制，--------2个数字就一个字节，那面个10字节，因此控制方法：锁名称+00即可完成控制,锁编号在协议调用注释
	 */
	private String passagecontrol;
	
	
	public PayParam() {
		super();
	}

	public String getTransName() {
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	/**
	 * Formats the stored yuan value to two decimals, width 13, zero-padded, then drops the point:
	 * "1" becomes "0000000001.00" and then "000000000100". Extra decimals are rounded half-up,
	 * values of 10 billion yuan or more give more than 12 digits, and non-numeric text throws
	 * NumberFormatException.
	 */
	public String getAmount() {
		if (!StringUtils.isEmpty(amount)) {
			// Locale.US fixes the decimal mark as '.', so the replace always finds it; a locale
			// using ',' would leave its separator in the result.
			return String.format(Locale.US, "%013.2f", Double.parseDouble(amount)).replace(".", "");
		}
		// A value StringUtils.isEmpty treats as empty comes back exactly as stored, without
		// padding.
		return amount;
	}

	/**
	 * Stores the raw yuan text and conversion runs on every get, so feeding a getAmount result
	 * back in multiplies it by 100: "000000000100" reads back as "000000010000".
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getCreditCardenable() {
		return creditCardenable;
	}

	public void setCreditCardenable(String creditCardenable) {
		this.creditCardenable = creditCardenable;
	}

	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getWlwangdian() {
		return wlwangdian;
	}

	public void setWlwangdian(String wlwangdian) {
		this.wlwangdian = wlwangdian;
	}

	public String getWloperNo() {
		return wloperNo;
	}

	public void setWloperNo(String wloperNo) {
		this.wloperNo = wloperNo;
	}

	public String getWloperPwd() {
		return wloperPwd;
	}

	public void setWloperPwd(String wloperPwd) {
		this.wloperPwd = wloperPwd;
	}

	public String getWlloginType() {
		return wlloginType;
	}

	public void setWlloginType(String wlloginType) {
		this.wlloginType = wlloginType;
	}

	public String getYundankeys() {
		return yundankeys;
	}

	public void setYundankeys(String yundankeys) {
		this.yundankeys = yundankeys;
	}

	public String getYundanQueryType() {
		return yundanQueryType;
	}

	public void setYundanQueryType(String yundanQueryType) {
		this.yundanQueryType = yundanQueryType;
	}

	public String getJiesuanZongYunDanBiShu() {
		return jiesuanZongYunDanBiShu;
	}

	public void setJiesuanZongYunDanBiShu(String jiesuanZongYunDanBiShu) {
		this.jiesuanZongYunDanBiShu = jiesuanZongYunDanBiShu;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPassagecontrol() {
		return passagecontrol;
	}

	public void setPassagecontrol(String passagecontrol) {
		this.passagecontrol = passagecontrol;
	}
}
