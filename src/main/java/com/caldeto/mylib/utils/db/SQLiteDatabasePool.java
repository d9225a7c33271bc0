package com.caldeto.mylib.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库连接池(每个数据库一个池，只持有一个可写连接，调用者只要可写的)
 */
public class SQLiteDatabasePool {
	private static final Map<String, SQLiteDatabasePool> pools = new HashMap<String, SQLiteDatabasePool>();
	private final SQLiteOpenHelper helper;
	private MySQLiteDatabase database;

	private SQLiteDatabasePool(Context context, String name, int version) {
		helper = new SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 表在首次使用时按实体类创建
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized SQLiteDatabasePool getInstance(Context context, String name, int version, boolean isWrite) {
		if (!pools.containsKey(name)) {
			pools.put(name, new SQLiteDatabasePool(context, name, version));
		}
		return pools.get(name);
	}

	public void createPool() {
		database = new MySQLiteDatabase(helper.getWritableDatabase());
	}

	public MySQLiteDatabase getSQLiteDatabase() {
		return database;
	}
}
