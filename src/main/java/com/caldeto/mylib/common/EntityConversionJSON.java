package com.caldeto.mylib.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * 实体转JSON：实体的字段（非静态）按字段名写入 JSON 对象
 */
public class EntityConversionJSON {

	public static void entityToJSON(Object entity, JSONObject json) throws Exception {
		for (Field f : entity.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			f.setAccessible(true);
			json.put(f.getName(), f.get(entity));
		}
	}
}
