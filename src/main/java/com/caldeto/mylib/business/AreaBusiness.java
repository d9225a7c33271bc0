/*
 * Static pass-through to AreaDB for province, city, hot-city and area lookups. It adds no logic,
 * so results and failures are exactly those of AreaDB.
 */
package com.caldeto.mylib.business;

import com.caldeto.mylib.db.AreaDB;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;

import java.util.List;

public class AreaBusiness {
	
	public static List<City> queryHotCitys(){
		return AreaDB.queryHotCitys();
	}
	
	public static List<City> queryCityList(String fid){
		return AreaDB.queryCityList(fid);
	}
	
	public static List<Area> queryAreaList(String fid,String pointid) {
		return AreaDB.queryAreaList(fid,pointid);
	}
	
	public static List<Province> queryProvinceList() {
		return AreaDB.queryProvinceList();
	}

}
