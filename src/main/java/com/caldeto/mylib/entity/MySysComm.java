package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 系统参数
 */
@MyTableName(name = "T_POS_MYSYSCOMM")
public class MySysComm extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
}
