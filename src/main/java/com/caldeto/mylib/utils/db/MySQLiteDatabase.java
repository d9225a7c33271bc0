package com.caldeto.mylib.utils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.caldeto.mylib.entity.Entity;
import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;
import com.caldeto.mylib.utils.db.annotation.MyTransient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的实体数据库操作:表名取@MyTableName,列为实体的字段(文本列),表在首次使用时创建
 */
public class MySQLiteDatabase {
	private final SQLiteDatabase db;
	private final Set<Class<?>> created = Collections.synchronizedSet(new HashSet<Class<?>>());

	MySQLiteDatabase(SQLiteDatabase db) {
		this.db = db;
	}

	public boolean hasTable(Class<?> clazz) {
		return DatabaseUtils.longForQuery(db, "select count(*) from sqlite_master where type='table' and name=?", new String[] { tableName(clazz) }) > 0;
	}

	public void creatTable(Class<?> clazz) {
		StringBuilder sb = new StringBuilder();
		for (Field f : fields(clazz)) {
			sb.append(sb.length() == 0 ? "" : ",").append(f.getName()).append(f.isAnnotationPresent(MyPrimaryKey.class) ? " TEXT PRIMARY KEY" : " TEXT");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (" + sb + ")");
		created.add(clazz);
	}

	public boolean insert(Object entity) {
		return db.insert(table(entity.getClass()), null, values(entity)) != -1;
	}

	public boolean update(Object entity) {
		Field pk = primaryKey(entity.getClass());
		return db.update(table(entity.getClass()), values(entity), pk.getName() + "=?", new String[] { String.valueOf(get(pk, entity)) }) > 0;
	}

	public boolean delete(Object entity) {
		Field pk = primaryKey(entity.getClass());
		db.delete(table(entity.getClass()), pk.getName() + "=?", new String[] { String.valueOf(get(pk, entity)) });
		return true;
	}

	/** 执行了即返回true(删除0行也是) */
	public boolean delete(Class<?> clazz, String where) {
		db.delete(table(clazz), where, null);
		return true;
	}

	/** 从不返回null,where为null或空时查询全部;where中的?依次绑定whereArgs */
	@SuppressWarnings("unchecked")
	public <T> List<T> query(Class<?> clazz, boolean distinct, String where, String groupBy, String having, String orderBy, String limit, String... whereArgs) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(distinct, table(clazz), null, where, whereArgs, groupBy, having, orderBy, limit);
		try {
			while (c.moveToNext()) {
				Object entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields(clazz)) {
					String s = c.getString(c.getColumnIndex(f.getName()));
					if (s == null) {
						continue;
					}
					Class<?> t = f.getType();
					f.set(entity, t == int.class || t == Integer.class ? Integer.valueOf(s)
							: t == boolean.class || t == Boolean.class ? Boolean.valueOf(s) : s);
				}
				list.add((T) entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** 表名,首次使用时建表 */
	private String table(Class<?> clazz) {
		if (!created.contains(clazz)) {
			creatTable(clazz);
		}
		return tableName(clazz);
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getAnnotation(MyTableName.class).name();
	}

	/** 类及其父类(到Entity为止)的非static、非@MyTransient字段 */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = clazz; k != Entity.class && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(MyTransient.class)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field primaryKey(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			if (f.isAnnotationPresent(MyPrimaryKey.class)) {
				return f;
			}
		}
		return null;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			Object v = get(f, entity);
			values.put(f.getName(), v == null ? null : String.valueOf(v));
		}
		return values;
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
