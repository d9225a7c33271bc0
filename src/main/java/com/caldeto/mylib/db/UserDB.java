/*
 * Manages locally stored User rows keyed by account. save first deletes the rows for the user's
 * account and inserts the new row only if that delete succeeded. login and query build their WHERE
 * text with quote and read the results through the shared database helper.
 */
package com.caldeto.mylib.db;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.User;

import java.util.List;

/**
 * 本地用户数据管理
 */
public class UserDB {
	/**
	 * 本地登录判断
	 * 
	 * @param account
	 * @param password
	 * @return
	 */
	public static List<User> login(String account, String password) {
		StringBuilder sb = new StringBuilder();
		// Builds account='x' and password='y', so login gives back every row where both columns
		// match.
		sb.append("account").append("=").append(quote(account));
		sb.append(" and ");
		sb.append("password").append("=").append(quote(password));
		return LibUtils.getSQLiteDatabase().query(User.class, true, sb.toString(), null, null, null, null);
	}

	/**
	 * 依据账号返回本地用户
	 * 
	 * @param account
	 * @return
	 */
	public static User query(String account) {
		StringBuilder sb = new StringBuilder();
		sb.append("account").append("=").append(quote(account));

		List<User> users = LibUtils.getSQLiteDatabase().query(User.class, true, sb.toString(), null, null, null, null);

		// Returns the first user in the list and stops. With an empty list the loop body never
		// runs, so null is returned.
		for (User user : users) {
			return user;
		}

		return null;
	}

	/**
	 * 保存本地用户
	 * 
	 * @param user
	 */
	public static boolean save(User user) {
		// 删除原
		if (delete(user.getAccount())) {
			// The insert happens only when delete returned true for the same account. Otherwise
			// nothing is inserted and save returns false.
			return LibUtils.getSQLiteDatabase().insert(user);
		}

		return false;
	}

	/**
	 * 删除本地用户
	 * 
	 * @param account
	 * @return
	 */
	public static boolean delete(String account) {
		return LibUtils.getSQLiteDatabase().delete(User.class, "account=" + quote(account));
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so a'b becomes 'a''b'. A null
	 * value becomes 'null'.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
