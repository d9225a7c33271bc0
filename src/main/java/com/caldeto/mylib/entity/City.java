package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 城市
 */
@MyTableName(name = "T_POS_CITY")
public class City extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String pid;// 省份id
	private String name;
	private String remarkname;// 热门城市显示名
	private int ishot;// 1为热门城市
	public String getName() {
		return name;
	}
	public String getRemarkname() {
		return remarkname;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRemarkname(String remarkname) {
		this.remarkname = remarkname;
	}
	public void setIshot(int ishot) {
		this.ishot = ishot;
	}
}
