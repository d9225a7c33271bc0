package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 待揽运单
 */
@MyTableName(name = "T_POS_WAYBILLWAITTAKE")
public class WaybillWaitTake extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
}
