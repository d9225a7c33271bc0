package com.caldeto.mylib.common;

import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入校验：不通过时自行提示
 */
public class ValidateUtil {

	/** 为空时提示“xxx不能为空”并返回 true */
	public static boolean isEmpty(EditText et, String label) {
		boolean empty = StringUtils.isEmpty(et.getText().toString());
		if (empty)
			toast(et, label + "不能为空");
		return empty;
	}

	public static boolean isMobileNumber(EditText et) {
		return check(et, "^1[3-9]\\d{9}$", "手机号码格式不正确");
	}

	/** 是否身份证号码（15位或18位） */
	public static boolean isIdentityCard(EditText et) {
		return check(et, "^(\\d{15}|\\d{17}[0-9Xx])$", "身份证号码格式不正确");
	}

	private static boolean check(EditText et, String regex, String msg) {
		boolean ok = et.getText().toString().trim().matches(regex);
		if (!ok)
			toast(et, msg);
		return ok;
	}

	private static void toast(EditText et, String msg) {
		Toast.makeText(et.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
