package com.caldeto.mylib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.business.AcceptBusiness;
import com.caldeto.mylib.entity.Waybill;
import com.caldeto.mylib.utils.UUIDGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 揽收/派件扫描的本地运单(AcceptFragment、SendFragment的做法)
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillDBTest {
	@Before
	public void setUp() {
		LibUtils.initContext(RuntimeEnvironment.getApplication());
	}

	private Waybill scan(String userId, String no, String type, String createTime) {
		Waybill wb = new Waybill();
		wb.setId(UUIDGenerator.getUUID());
		wb.setWaybillNo(no);
		wb.setCommit(false);
		wb.setType(type);
		wb.setCreateTime(createTime);
		wb.setStatus(0);
		wb.setUserId(userId);
		wb.setUserName("快递员");
		return wb;
	}

	@Test
	public void savedWaybillsAreQueriedByUserAndType() {
		String u1 = UUIDGenerator.getUUID();
		assertTrue(AcceptBusiness.saveWaybill(scan(u1, "100001", "0", "2024-01-01 10:00:00")));
		assertTrue(WaybillDB.saveWaybill(scan(u1, "100002", "0", "2024-01-01 11:00:00")));
		Waybill send = scan(u1, "200001", "1", "2024-01-01 12:00:00");
		assertTrue(AcceptBusiness.saveWaybill(send));
		assertTrue(AcceptBusiness.saveWaybill(scan("u2", "300001", "0", "2024-01-01 13:00:00")));

		List<Waybill> accepted = AcceptBusiness.querySendWaybill(u1, "0");
		assertEquals(2, accepted.size());
		assertEquals("100002", accepted.get(0).getWaybillNo());
		assertEquals("0", accepted.get(1).getType());
		assertEquals("200001", AcceptBusiness.querySendWaybill(u1, "1").get(0).getWaybillNo());
		assertEquals(3, AcceptBusiness.queryWaitUploadWaybill(u1).size());
		assertEquals("2024-01-01 12:00:00", WaybillDB.queryById(send.getId()).getCreateTime());

		// 按页查询：页码从1起，第1页为最新的一条；0为不分页
		String u3 = UUIDGenerator.getUUID();
		for (String time : new String[] { "2024-01-03 10:00:00", "2024-01-03 11:00:00" }) {
			Waybill wb = scan(u3, time.substring(11, 13), "0", time);
			wb.setScanType("0");
			assertTrue(AcceptBusiness.saveWaybill(wb));
		}
		assertEquals("11", AcceptBusiness.queryWaybills(u3, 1, 1, false).get(0).getWaybillNo());
		assertEquals("10", AcceptBusiness.queryWaybills(u3, 2, 1, false).get(0).getWaybillNo());
		assertEquals(2, AcceptBusiness.queryWaybills(u3, false).size());

		assertTrue(AcceptBusiness.deleteWaybill(send));
		assertNull(AcceptBusiness.queryWaybillById(send.getId()));
		assertEquals(0, AcceptBusiness.querySendWaybill(u1, "1").size());
	}
}
