/*
 * Keeps province, city and area records in the local SQLite store that
 * LibUtils.getSQLiteDatabase() returns. The static block runs on first use of the class and
 * creates any missing table, so every save and query method can assume all three tables exist. The
 * save methods insert the list items one at a time. The query methods build a WHERE string from
 * the caller's values, each passed through quote.
 */
package com.caldeto.mylib.db;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;

import java.util.List;

/**
 * 区域数据管理
 */
public class AreaDB {
	public static final String TAG = "[AddressDB]";

	// 建表
	static {
		// Each table is created only when hasTable reports it absent, so later loads keep the rows
		// already stored.
		if (!LibUtils.getSQLiteDatabase().hasTable(City.class)) {
			LibUtils.getSQLiteDatabase().creatTable(City.class);
		}
		if (!LibUtils.getSQLiteDatabase().hasTable(Area.class)) {
			LibUtils.getSQLiteDatabase().creatTable(Area.class);
		}
		if (!LibUtils.getSQLiteDatabase().hasTable(Province.class)) {
			LibUtils.getSQLiteDatabase().creatTable(Province.class);
		}
	}

	/**
	 * 保存本地城市数据
	 * 
	 * @param citys
	 */
	public static void saveCity(List<City> citys) {
		// Inserts the items one by one in list order, and the insert results are not checked.
		for (City c : citys) {
			LibUtils.getSQLiteDatabase().insert(c);
		}
	}

	/**
	 * 保存本地区域数据
	 * 
	 * @param areas
	 */
	public static void saveArea(List<Area> areas) {
		for (Area a : areas) {
			LibUtils.getSQLiteDatabase().insert(a);
		}
	}

	/**
	 * 插入省份数据
	 * 
	 * @param provinces
	 */
	public static void saveProvince(List<Province> provinces) {
		for (Province p : provinces) {
			LibUtils.getSQLiteDatabase().insert(p);
		}
	}

	/**
	 * 加载热门城市
	 * 
	 * @return
	 */
	public static List<City> queryHotCitys() {
		return LibUtils.getSQLiteDatabase().query(City.class, true, "ishot=1", null, null, null, null);
	}

	/**
	 * 加载城市
	 * 
	 * @param fid
	 * @return
	 */
	public static List<City> queryCityList(String fid) {
		return LibUtils.getSQLiteDatabase().query(City.class, true, "pid=" + quote(fid), null, null, null, null);
	}

	/**
	 * Joins the non-empty keys with and. For example, pid 1 with cid 2 gives pid='1' and cid='2'.
	 * Only cid 2 gives cid='2'. If both are empty, an empty string is passed as the condition.
	 */
	public static List<Area> queryAreaList(String pid, String cid) {
		boolean hasPid = false;

		StringBuilder sb = new StringBuilder();

		if (!StringUtils.isEmpty(pid)) {
			sb.append("pid=").append(quote(pid));
			hasPid = true;
		}

		if (!StringUtils.isEmpty(cid)) {
			if (hasPid) {
				sb.append(" and ");
			}

			sb.append("cid=").append(quote(cid));
		}

		return LibUtils.getSQLiteDatabase().query(Area.class, true, sb.toString(), null, null, null, null);
	}

	/**
	 * 加载省份数据
	 * 
	 * @return
	 */
	public static List<Province> queryProvinceList() {
		return LibUtils.getSQLiteDatabase().query(Province.class, true, null, null, null, null, null);
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so a'b becomes 'a''b'. A
	 * null value becomes 'null' through String.valueOf.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
