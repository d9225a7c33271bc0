package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 快递员位置
 */
@MyTableName(name = "T_POS_PERSONPOSITION")
public class PersonPosition extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String name;
	private String account;
	private String lctime;
	private String lctype;
	private String lcx;// 经度
	private String lcy;// 纬度
	private int itemp;// 0未上传 1已上传
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setLctime(String lctime) {
		this.lctime = lctime;
	}
	public void setLctype(String lctype) {
		this.lctype = lctype;
	}
	public void setLcx(String lcx) {
		this.lcx = lcx;
	}
	public void setLcy(String lcy) {
		this.lcy = lcy;
	}
	public void setItemp(int itemp) {
		this.itemp = itemp;
	}
}
