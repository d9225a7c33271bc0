package com.caldeto.mylib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.Resourec;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.entity.UserResourec;
import com.caldeto.mylib.model.ResourecModel;
import com.caldeto.mylib.utils.UUIDGenerator;
import com.caldeto.mylib.utils.db.SQLiteDatabasePool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 登录后保存本地用户(LoginActivity的做法)
 */
@RunWith(RobolectricTestRunner.class)
public class UserDBTest {
	@Before
	public void setUp() {
		LibUtils.initContext(RuntimeEnvironment.getApplication());
	}

	private User login(String account, String name) {
		User user = new User();
		user.setId(UUIDGenerator.getUUID());
		user.setAccount(account);
		user.setName(name);
		user.setUserGuid("guid-" + account);
		return user;
	}

	@Test
	public void saveTwiceKeepsOneRow() {
		assertTrue(UserDB.save(login("13800000001", "张三")));
		assertTrue(UserDB.save(login("13800000001", "李四")));
		assertEquals(1, LibUtils.getSQLiteDatabase().query(User.class, true, "account='13800000001'", null, null, null, null).size());
		User user = UserDB.query("13800000001");
		assertEquals("李四", user.getName());
		assertEquals("guid-13800000001", user.getUserGuid());
		// 同一数据库只有一个连接池
		assertSame(SQLiteDatabasePool.getInstance(RuntimeEnvironment.getApplication(), "spb.db", 1, true),
				SQLiteDatabasePool.getInstance(RuntimeEnvironment.getApplication(), "spb.db", 1, true));
	}

	/** 只有私有字段的实体:按字段名设值 */
	private static <T> T row(Class<T> c, String... nameValues) throws Exception {
		T o = c.getDeclaredConstructor().newInstance();
		for (int i = 0; i < nameValues.length; i += 2) {
			java.lang.reflect.Field f = c.getDeclaredField(nameValues[i]);
			f.setAccessible(true);
			f.set(o, nameValues[i + 1]);
		}
		return o;
	}

	/** 编号里带单引号(如 O'Brien)的用户资源、下级资源照样查到 */
	@Test
	public void resourcesWithQuote() throws Exception {
		String id = UUIDGenerator.getUUID();
		ResourecModel.updateUserResourec(row(UserResourec.class, "id", id, "userid", "O'Brien" + id, "resid", "r'1"), false);
		assertNotNull(ResourecModel.getUserResourec("O'Brien" + id, "r'1"));
		LibUtils.getSQLiteDatabase().insert(row(Resourec.class, "id", id, "parentid", "O'Brien" + id));
		assertEquals(1, ResourecModel.getResourecsByParentid("O'Brien" + id).size());
	}
}
