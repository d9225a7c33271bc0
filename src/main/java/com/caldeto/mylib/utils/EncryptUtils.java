package com.caldeto.mylib.utils;

import com.caldeto.mylib.model.XmlUtils;

/**
 * 加密工具
 */
public class EncryptUtils {

	/** 32位小写MD5 */
	public static String encryptMD5(String str) {
		return XmlUtils.MD5(str);
	}
}
