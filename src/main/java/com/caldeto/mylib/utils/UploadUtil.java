package com.caldeto.mylib.utils;

import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.model.ResultCode;
import com.caldeto.mylib.utils.http.MySyncHttpClient;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;

/**
 * 文件上传：返回服务器的状态码，"00" 为成功，失败时为 ""
 */
public class UploadUtil {

	/** 上传到 SystemParams.URL_FILE，cmd 为上传类型（1004 头像） */
	public static String uploadFile(File file, String cmd, String userGuid) {
		try {
			return uploadFile(file, SystemParams.URL_FILE + "?sign=&cmd=" + cmd + "&param="
					+ URLEncoder.encode("{\"UserGuid\": \"" + userGuid + "\"}", "utf-8"));
		} catch (Exception e) {
			return "";
		}
	}

	/** 以请求体 POST 文件到完整地址 */
	public static String uploadFile(File file, String fullUrl) {
		try {
			byte[] data = new byte[(int) file.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				in.readFully(data);
			}
			ResultCode rc = ResultCode.parseJson(MySyncHttpClient.send(fullUrl, data, "application/octet-stream"));
			return rc != null && rc.getStatus() != null ? rc.getStatus() : "";
		} catch (Exception e) {
			CommUtils.log("UploadUtil", e);
			return "";
		}
	}
}
