package com.caldeto.mylib.db;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.MySysComm;

import java.util.List;

/**
 * 常用数据
 */
public class MySysCommDB {
	/**
	 * 保存常用信息
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean saveMySysComm(MySysComm obj) {
		return LibUtils.getSQLiteDatabase().insert(obj);
	}

	/**
	 * 删除
	 * 
	 * @param where
	 * @return
	 */
	public static boolean deleteMySysComm(String where) {
		// The condition is passed through unchanged, so the caller must write and quote it.
		return LibUtils.getSQLiteDatabase().delete(MySysComm.class, where);
	}
	
	/**
	 * 修改
	 * @param obj
	 * @return
	 */
	public static boolean updateMySysComm(MySysComm obj) {
		return LibUtils.getSQLiteDatabase().update(obj);
		
	}

	/**
	 * 加载常用信息
	 * 
	 * @param where
	 * @return
	 */
	public static List<MySysComm> queryMySysComm(String where) {
		// The condition is passed through unchanged, so the caller must write and quote it.
		return LibUtils.getSQLiteDatabase().query(MySysComm.class, true, where, null, null, null, null);
	}
}
