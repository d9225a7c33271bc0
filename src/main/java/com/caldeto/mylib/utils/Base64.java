package com.caldeto.mylib.utils;

/**
 * Base64 编码
 */
public class Base64 {

	// str 是 FileUtils.readFile 按 ISO-8859-1 读出的文件内容，按同一字符集还原为原字节再编码
	public static String encode(String str) {
		return android.util.Base64.encodeToString(str.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), android.util.Base64.NO_WRAP);
	}
}
