package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 运单详细信息
 */
@MyTableName(name = "T_POS_WAYBILLINFO")
public class WaybillInfo extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String fid;
}
