package com.caldeto.mylib.entity;

import java.util.List;
import java.util.Map;

/**
 * 个人排名
 */
public class RankPerson {
	private String myRank;
	private String type;// 0揽件 1派件
	private List<Map<String, String>> ranks;// 排行(name,number,url)
	public String getMyRank() {
		return myRank;
	}
	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Map<String, String>> getRanks() {
		return ranks;
	}
	public void setRanks(List<Map<String, String>> ranks) {
		this.ranks = ranks;
	}
}
