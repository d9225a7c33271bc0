package com.caldeto.mylib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省市区本地数据:AreaDB建表、保存与查询(省份编码取种子数据里没有的"99")
 */
@RunWith(RobolectricTestRunner.class)
public class AreaDBTest {
	@Before
	public void setUp() {
		LibUtils.initContext(RuntimeEnvironment.getApplication());
	}

	/** 数据库在同一进程的测试间共用,删去本测试的数据(否则地区选择页不再载入种子数据) */
	@After
	public void tearDown() {
		LibUtils.getSQLiteDatabase().delete(Province.class, "id='99'");
		LibUtils.getSQLiteDatabase().delete(City.class, "pid='99'");
		LibUtils.getSQLiteDatabase().delete(Area.class, "pid='99'");
	}

	private City city(String id, String name, int ishot) {
		City c = new City();
		c.setId(id);
		c.setPid("99");
		c.setName(name);
		c.setIshot(ishot);
		return c;
	}

	private Area area(String cid, String code, String name) {
		Area a = new Area();
		a.setPid("99");
		a.setCid(cid);
		a.setCode(code);
		a.setName(name);
		return a;
	}

	private List<String> names(List<City> citys) {
		List<String> names = new ArrayList<String>();
		for (City c : citys) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	public void createInsertQuery() {
		Province province = new Province();
		province.setId("99");
		province.setName("测试省");
		AreaDB.saveProvince(Arrays.asList(province));
		assertTrue(LibUtils.getSQLiteDatabase().hasTable(City.class));
		assertTrue(AreaDB.queryProvinceList().size() >= 1);

		AreaDB.saveCity(Arrays.asList(city("9901", "甲市", 1), city("9902", "乙市", 0)));
		assertEquals(2, AreaDB.queryCityList("99").size());
		List<String> hot = names(AreaDB.queryHotCitys());
		assertTrue(hot.contains("甲市") && !hot.contains("乙市"));

		AreaDB.saveArea(Arrays.asList(area("9901", "990101", "一区"), area("9902", "990201", "二区")));
		List<Area> areas = AreaDB.queryAreaList("99", "9901");
		assertEquals(1, areas.size());
		assertEquals("990101", areas.get(0).getCode());
		assertTrue(AreaDB.queryAreaList("", "").size() >= 2);
	}
}
