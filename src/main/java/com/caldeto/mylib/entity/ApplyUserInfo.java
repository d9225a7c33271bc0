package com.caldeto.mylib.entity;

/**
 * 申请人信息
 */
public class ApplyUserInfo {
	private String id;
	private String name;
	private String phone;
	private String email;
	private String address;
	private String type;
	private String bank;
	private String card;
	private String subBank;
	private String cardUserName;
	private String bank1;
	private String card1;
	private String bank2;
	private String card2;
	private String createtime;
	private boolean backCard;// 是否退卡
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getEmail() {
		return email;
	}
	public String getAddress() {
		return address;
	}
	public String getType() {
		return type;
	}
	public String getBank() {
		return bank;
	}
	public String getCard() {
		return card;
	}
	public String getSubBank() {
		return subBank;
	}
	public String getCardUserName() {
		return cardUserName;
	}
	public String getBank1() {
		return bank1;
	}
	public String getCard1() {
		return card1;
	}
	public String getBank2() {
		return bank2;
	}
	public String getCard2() {
		return card2;
	}
	public String getCreatetime() {
		return createtime;
	}
	public boolean isBackCard() {
		return backCard;
	}
}
