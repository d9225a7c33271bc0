package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 用户资源
 */
@MyTableName(name = "T_POS_USERRESOUREC")
public class UserResourec extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String userid;
	private String resid;
	private int status;
}
