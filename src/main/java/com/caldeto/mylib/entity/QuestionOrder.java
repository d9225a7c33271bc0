/*
 * Holds one exception feedback saved to the T_POS_QUESTIONORDER table. WaybillDB inserts, updates,
 * deletes it by id, and queries it ordered by time. Five fields carry @MyJSONValue, while id,
 * time, commitd and status do not, so code that picks fields by that marker sees only those five.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyJSONValue;
import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 异常反馈的信息
 */
@MyTableName(name="T_POS_QUESTIONORDER")
public class QuestionOrder extends Entity implements Serializable {
	/**
	 * deleteQuestionOrder in WaybillDB builds its condition from this value, so it must be set
	 * before a delete.
	 */
	@MyPrimaryKey
	private String id;
	@MyJSONValue
	private String terminal_id;
	@MyJSONValue
	private String order_no;
	@MyJSONValue
	private String staffname;
	@MyJSONValue
	private String except_type;
	@MyJSONValue
	private String except_des;
	/**
	 * WaybillDB.queryQuestionOrder names this column in its time desc ordering argument.
	 */
	private String time;
	/**
	 * As a Boolean object it starts as null until setCommitd is called, so callers that unbox it
	 * must allow for that.
	 */
	private Boolean commitd;// 数据是否提交了
	/**
	 * A new object starts at 0. Other values arrive only through setStatus.
	 */
	private int status=0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(String terminal_id) {
		this.terminal_id = terminal_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getExcept_type() {
		return except_type;
	}

	public void setExcept_type(String except_type) {
		this.except_type = except_type;
	}

	public String getExcept_des() {
		return except_des;
	}

	public void setExcept_des(String except_des) {
		this.except_des = except_des;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Boolean getCommitd() {
		return commitd;
	}

	public void setCommitd(Boolean commitd) {
		this.commitd = commitd;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}



	
	
}
