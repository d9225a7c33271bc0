package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 资源
 */
@MyTableName(name = "T_POS_RESOUREC")
public class Resourec extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String parentid;
}
