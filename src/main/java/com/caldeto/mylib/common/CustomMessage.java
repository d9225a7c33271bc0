package com.caldeto.mylib.common;

/**
 * 一次请求的应答：code 1 为成功，message 成功时为JSON数据，失败时为提示信息
 */
public class CustomMessage {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
