package com.caldeto.mylib.utils;

import java.util.UUID;

/**
 * 唯一编号生成
 */
public class UUIDGenerator {

	/** 32位（不含“-”） */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
