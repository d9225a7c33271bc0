package com.caldeto.mylib.common;

/**
 * 平台异常（未初始化等）
 */
public class PlatformException extends RuntimeException {
	public PlatformException(String message, int code) {
		super(message);
	}
}
