package com.caldeto.mylib.utils.http;

import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.exception.CustomExceptionMessage;
import com.caldeto.mylib.model.TransactionResponse;
import com.caldeto.mylib.model.XmlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 HTTP 请求，结果写入 CustomMessage（code 1 成功，message 为 JSON 数据；否则为提示信息）
 */
public class MySyncHttpClient {
	private CustomMessage cm = new CustomMessage();

	public CustomMessage getCustomMessage() {
		return cm;
	}

	/** 表单提交交易报文，应答为 XML 报文 */
	public CustomMessage post(String url, RequestParams params) {
		cm = new CustomMessage();
		try {
			TransactionResponse res = XmlUtils.convertFromXml(send(url, params.toString().getBytes("UTF-8"),
					"application/x-www-form-urlencoded; charset=UTF-8"));
			cm.setCode(Integer.parseInt(res.getCode()));
			cm.setMessage(cm.getCode() == 1 ? res.getTransaction_body().getContent() : res.getMessage());
		} catch (Exception e) {
			fail(e);
		}
		return cm;
	}

	/** 提交 JSON 文本，应答为纯文本 */
	public CustomMessage post(String url, String body) {
		cm = new CustomMessage();
		try {
			cm.setMessage(send(url, body.getBytes("UTF-8"), "application/json; charset=UTF-8"));
			cm.setCode(1);
		} catch (Exception e) {
			fail(e);
		}
		return cm;
	}

	private void fail(Exception e) {
		cm.setCode(0);
		cm.setMessage(e instanceof ConnectException ? "网络连接失败，请检查网络设置"
				: e instanceof IOException ? CustomExceptionMessage.getMessageByException(e) : "获取数据异常或者数据解析异常");
	}

	/** POST 请求体，返回应答文本（UTF-8） */
	public static String send(String url, byte[] body, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bos.write(buf, 0, n);
		in.close();
		return bos.toString("UTF-8");
	}
}
