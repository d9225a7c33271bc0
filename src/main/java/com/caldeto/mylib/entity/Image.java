package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 图片
 */
@MyTableName(name = "T_POS_IMAGE")
public class Image extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
}
