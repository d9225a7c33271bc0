/*
 * Turns a caught Throwable into a Chinese message for the user by testing its class against a
 * fixed chain of network and stream exceptions, returning an empty string when none matches, null
 * included.
 */
package com.caldeto.mylib.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class CustomExceptionMessage {
	
	public static String getMessageByException(Throwable error) {
		String msg = "";
		if (error instanceof HttpHostConnectException) {
			msg = "网络连接失败，请检查网络设置";
		} else if (error instanceof ConnectTimeoutException) {
			msg = "网络异常，请求超时";
		} else if (error instanceof SocketTimeoutException) {
			msg = "网络异常，读取数据超时";
		} else if (error instanceof NoHttpResponseException) {
			msg = "网络异常，读取数据超时";
		} else if (error instanceof UnknownHostException) {
			msg = "服务器连接超时，请使用正确途径下载的应用";
		} else if (error instanceof IOException) {
			msg = "文件流异常";
		} else if (error instanceof NullPointerException) {
			msg = "获取数据异常或者数据解析异常";
		}
		return msg;
	}
}
