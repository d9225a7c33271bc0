package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 直接反馈
 */
@MyTableName(name = "T_POS_STRAIGHTBACK")
public class StraightBack extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String card_no;
	public String getCard_no() {
		return card_no;
	}
}
