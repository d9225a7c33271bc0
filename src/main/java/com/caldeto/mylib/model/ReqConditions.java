package com.caldeto.mylib.model;

import java.io.Serializable;

/**
 * 查询条件（网点、员工）
 */
public class ReqConditions implements Serializable {
	private String companyguid;
	private String keyword;
	private String proviceid;
	private String cityid;
	private String areaid;
	private String stippleguid;

	public String getCompanyguid() {
		return companyguid;
	}

	public void setCompanyguid(String companyguid) {
		this.companyguid = companyguid;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getProviceid() {
		return proviceid;
	}

	public void setProviceid(String proviceid) {
		this.proviceid = proviceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getStippleguid() {
		return stippleguid;
	}

	public void setStippleguid(String stippleguid) {
		this.stippleguid = stippleguid;
	}
}
