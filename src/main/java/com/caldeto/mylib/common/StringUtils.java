/*
 * Static helpers for blank checks, lenient number parsing, file path and name handling, MD5-based
 * key generation and copying a stream into a file. Many methods route input through isEmpty or
 * trim, so null and whitespace-only text are treated as empty. The number parsers mostly fall back
 * to 0 instead of throwing. getFileNameFromUrl hashes its name with hashKeyForDisk, which formats
 * the digest through bytesToHexString. parseFileSingleName combines parseFileName and
 * getFileFormatter. No mutable state is shared.
 */
package com.caldeto.mylib.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * empty() treats this exact placeholder text like blank, "null" and "undefined".
	 */
	static final String PLEASE_SELECT = "请选择...";

	/**
	 * 是否包含非法字符串（采用正则表达式验证）
	 * 
	 * @param str
	 * @return
	 */
	public static boolean hasLawlessStr(String str) {
		boolean rst = false;
		if (isEmpty(str)) {
			return rst;
		}
		// The class matches any one of < > % ' " $ = &, and find() reports the first hit anywhere,
		// so "a=b" gives true.
		String pattern_ = "[<>%'\"$=&]";
		Pattern pattern = Pattern.compile(pattern_);
		Matcher mat = pattern.matcher(str);
		rst = mat.find();
		return rst;
	}

	/**
	 * 验证文本是否为空..
	 * 
	 * @param values
	 * @return
	 */
	public static boolean areNotEmpty(String... values) {
		boolean result = true;
		// Null or zero arguments give false; otherwise every value must be non-blank, so ("a", "
		// ") gives false.
		if (values == null || values.length == 0) {
			result = false;
		} else {
			for (String value : values) {
				result &= !isEmpty(value);
			}
		}
		return result;
	}

	/**
	 * 转换为数字..
	 * 
	 * @param obj
	 * @return
	 */
	public static int toInt(Object obj) {
		// Other objects are parsed through toString with default 0, so "12" gives 12 and "1.5"
		// gives 0.
		if (obj == null)
			return 0;
		return toInt(obj.toString(), 0);
	}

	/**
	 * 转换为数字..
	 * 
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static int toInt(String str, int defValue) {
		try {
			// Any failure, including null, non-numeric text or a value outside int range, leaves
			// defValue as passed.
			defValue = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	/***
	 * 删除文件
	 * 
	 * @param pathname
	 */
	public static void deleteFiles(String pathname) {
		File tmpf = new File(pathname);
		if (tmpf.exists()) {
			tmpf.delete();// 删除功能
		}
	}

	/***
	 * 生成唯一ID
	 * 
	 * @return
	 */
	public static String generateId() {
		Date date = new Date();
		// The pattern applies one argument to six date-time fields; the appended UUID adds 32 hex
		// characters once its dashes are stripped.
		return DateUtil.stringFormat(date, "%1$tY%1$tm%1$td%1$tH%1$tM%1$tS")
				+ UUID.randomUUID().toString().replace("-", "");
	}

	/***
	 * 获取文件后缀
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileFormatter(String path) {
		String result = "";
		if (!isEmpty(path)) {
			int index = path.lastIndexOf(".");
			// index > 0 skips a leading dot, so ".bashrc" gives "". The dot is kept, so "a/b.txt"
			// gives ".txt". The search covers the whole path, so "dir.v2/file" gives ".v2/file".
			if (index > 0) {
				result = path.substring(index);
			}
		}
		return result;
	}

	/***
	 * 获取数字和字母的个数
	 * 
	 * @param text
	 * @return
	 */
	public static int getNumberCount(String text) {
		int count = 0;
		if (!isEmpty(text)) {
			for (int j = 0; j < text.length(); j++) {
				char word = text.charAt(j);
				// Only ASCII digits and letters count, so "a1-B" gives 3.
				if (String.valueOf(word).matches("[0-9]")) {
					count++;
				}
				if (String.valueOf(word).matches("[a-zA-Z]")) {
					count++;
				}
			}
		}
		return count;
	}

	/***
	 * 获取打印文件的行数
	 * 
	 * @param text
	 * @return
	 */
	public static int getPrintLines(String text, int length) {
		int count = 0;
		if (!isEmpty(text)) {
			// Ceiling division: text of 10 chars at length 4 gives 10/4 = 2, and 2*4 < 10 raises
			// it to 3. A zero length throws ArithmeticException for non-blank text.
			count = text.length() / length;
			if (count * length < text.length()) {
				count++;
			}
		}
		return count;
	}

	public static String printLineString(String text, Integer length) {
		return text;

	}

	/**
	 * 验证文本是否为空..
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value) {
		// Because of trim, "  " counts as empty.
		if (value == null || "".equals(value.trim())) {
			return true;
		} else {
			return false;
		}
	}

	/***
	 * 解析文本中的第一个数字为double（整段是数字时按整段，含符号、指数），找不到时返回0
	 * 
	 * @param str
	 * @return
	 */
	public static double parseDouble(String str) {
		double dou = 0.00d;
		if (!isEmpty(str)) {
			str = trim(str);
			try {
				// The whole trimmed string is tried first, so "-1.5e3" gives -1500.0.
				return Double.parseDouble(str);
			} catch (NumberFormatException e1) {
			}
			try {
				// The fallback takes the first digit run with an optional dot and fraction and
				// drops any sign, so "abc -12.5kg" gives 12.5.
				String regEx = "[\\d]+[.]?[\\d]*";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(str);
				if (m.find()) {// 查找符合模式条件的子字符串
					dou = Double.parseDouble(m.group());
				} else {
					dou = 0.00d;
				}
			} catch (NumberFormatException e) {
			}
		}
		return dou;
	}

	/***
	 * 获取文件的名称
	 * 
	 * @param path
	 * @return
	 */
	public static String parseFileName(String path) {
		String str = path;
		if (!isEmpty(path)) {
			// Separators become '/' before splitting, and "a/b/" gives "b" because split drops
			// trailing empty parts.
			path = path.replace(File.separator, "/");
			String[] results = path.split("/");
			// "/" splits into an empty array, so the original path is returned unchanged.
			if (results != null && results.length > 0) {
				str = results[results.length - 1];
			}
		}
		return str;
	}

	/***
	 * 获取文件的名称
	 * 
	 * @param path
	 * @return
	 */
	public static String parseFileSingleName(String path) {
		String str = parseFileName(path);
		// replace strips every occurrence of the extension text, not only the end, so "a.txt.txt"
		// gives "a".
		str = str.replace(getFileFormatter(path), "");
		return str;
	}

	/***
	 * 获取数字
	 * 
	 * @param str
	 * @return
	 */
	public static int parseInteger(String str) {
		int n = 0;
		str = trim(str);
		try {
			// Only the first digit run is used and any sign is ignored, so "v-42x7" gives 42. A
			// run beyond int range is caught and gives 0.
			String regEx = "[\\d]+";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			if (m.find()) {// 查找符合模式条件的子字符串
				n = Integer.parseInt(m.group());
			}
		} catch (NumberFormatException e) {
		}
		return n;
	}

	/***
	 * 解析至Long类型
	 * 
	 * @param str
	 * @return
	 */
	public static long parseLong(String str) {
		long result = 0;
		str = trim(str);
		try {
			// Same first-run rule with long range, so "id 0012" gives 12.
			String regEx = "[\\d]+";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			if (m.find()) {// 查找符合模式条件的子字符串
				result = Long.parseLong(m.group());
			}
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * 去除文本左右空格.
	 * 
	 * @param srcText
	 * @return
	 */
	public final static String trim(String srcText) {
		// Null becomes "", so the parsers above never pass null to a Matcher.
		String resultString = "";
		if (srcText != null) {
			resultString = srcText.trim();
		}
		return resultString;
	}

	/***
	 * 通过文件流创建文件
	 * 
	 * @param inputStream
	 * @param path
	 */
	public static void createFile(FileInputStream inputStream, String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				// A failure here is only printed; the FileOutputStream below creates or truncates
				// the file anyway.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The copy decodes and re-encodes characters with the platform default charset on both
		// sides.
		InputStreamReader reader = new InputStreamReader(inputStream);
		BufferedReader buff = new BufferedReader(reader);
		FileOutputStream outputStream = null;
		OutputStreamWriter osw = null;
		PrintWriter pw = null;
		char[] buf = new char[4096];
		try {
			outputStream = new FileOutputStream(file);
			osw = new OutputStreamWriter(outputStream);
			pw = new PrintWriter(osw);
			// Copies up to 4096 chars per pass until read returns -1.
			for (int n; (n = buff.read(buf)) != -1;) {
				pw.write(buf, 0, n);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				buff.close();
				reader.close();
				if (pw != null) {
					pw.flush();
					pw.close();
				}
				if (osw != null) {
					osw.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据url获得文件名filename
	 * 
	 * @param url
	 * @param name
	 * @return
	 */
	public static String getFileNameFromUrl(String url, String name) {
		String filename;
		String formatname;
		// With "url=", the name lies between the last '/' and the last '.', and the extension
		// follows that dot. Otherwise the text after the last "fileid=" is the name and the
		// extension comes from name. For example, "x?fileid=abc" with "p.jpg" gives md5 of "abc"
		// plus ".jpg".
		if (url.indexOf("url=") != -1) {
			filename = url.substring(url.lastIndexOf('/') + 1,
					url.lastIndexOf('.'));
			formatname = url.substring(url.lastIndexOf('.') + 1, url.length());
		} else {
			filename = url.substring(url.lastIndexOf("fileid=") + 7);
			formatname = name.substring(name.lastIndexOf('.') + 1);
		}
		return hashKeyForDisk(filename) + "." + formatname;
	}

	/**
	 * 标示生成
	 * 
	 * @param key
	 * @return
	 */
	public static String hashKeyForDisk(String key) {
		String cacheKey;
		try {
			// The 16-byte MD5 of the key's default-charset bytes becomes 32 hex chars. If MD5 is
			// unavailable, the decimal hashCode is used, which may be negative.
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	/**
	 * 标示生成
	 * 
	 * @param bytes
	 * @return
	 */
	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// The mask maps each byte to 0..255 and single digits get a leading zero, so 10 gives
			// "0a" and -1 gives "ff".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * 判断字符串的后缀使用在一个文件名的不想要的后缀阵列
	 * 
	 * @param checkItsEnd
	 * @param fileEndings
	 * @return
	 */
	public static boolean checkEndsWithInStringArray(String checkItsEnd,
			String[] fileEndings) {
		// Returns on the first matching suffix; an empty suffix in the array always matches.
		for (String aEnd : fileEndings) {
			if (checkItsEnd.endsWith(aEnd))
				return true;
		}
		return false;
	}

	public static String getString(String str) {
		try {
			// Any string starting or ending with "null" becomes "", so "nullable" and "abcnull"
			// both give "".
			if (str == null || str.startsWith("null") || str.endsWith("null")) {
				str = "";
			}
		} catch (Exception e) {
			str = "";
		}
		return str;
	}

	/**
	 * 判断是否为空
	 * 
	 * @param obj
	 * @return true 为空，false 不为空
	 */
	public static boolean empty(Object obj) {
		boolean result = false;
		// Values are trimmed before comparison; "null" and "undefined" match in any case, while
		// the placeholder must match exactly.
		if (obj == null || "".equals(obj.toString().trim())
				|| "null".equalsIgnoreCase(obj.toString().trim())
				|| "undefined".equalsIgnoreCase(obj.toString().trim())
				|| PLEASE_SELECT.equals(obj.toString().trim())) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断 obj 能否转换为正整数
	 * 
	 * @param obj
	 * @return true 可以转换为大于0的int，false 不可以
	 */
	public static boolean num(Object obj) {
		int n = 0;
		try {
			// Only strictly positive ints give true, so "0", "-3" and "1.0" give false. A null obj
			// throws NullPointerException, which this catch does not handle.
			n = Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return n > 0;
	}

	/**
	 * 判断 obj 能否转换为大于0的 double
	 * 
	 * @param obj
	 * @return true 可以转换为大于0的double，false 不可以
	 */
	public static boolean decimal(Object obj) {
		double result = 0;
		try {
			// "1e-3" gives true; "NaN" parses but fails the > 0 test.
			result = Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result > 0.00D;
	}

	/**
	 * 判断字符
	 * 
	 * @param str
	 * @return
	 */
	public static String toYesNo(String str) {
		// Only an exact "Y" maps to the first label; "y", "N" and any other text give the second.
		return str.equals("Y") ? "是" : str.equals("N") ? "否" : "否";
	}
}
