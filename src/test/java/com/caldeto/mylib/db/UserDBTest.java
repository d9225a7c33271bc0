package com.caldeto.mylib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.utils.UUIDGenerator;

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
	}
}
