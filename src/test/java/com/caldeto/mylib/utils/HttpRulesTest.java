package com.caldeto.mylib.utils;

import static org.junit.Assert.assertEquals;

import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 服务器应答无法解析时：交易报文给出提示，文件上传给出 ""（调用方直接 equals，不能为 null） */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

	@Test
	public void undecodableAnswers() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = "<html>维护中</html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			RequestParams params = new RequestParams();
			params.put("content", "<transaction/>");
			CustomMessage cm = new MySyncHttpClient().post(base + "/AppHandler.ashx", params);
			assertEquals(0, cm.getCode());
			assertEquals("获取数据异常或者数据解析异常", cm.getMessage());

			File f = File.createTempFile("idcard", ".jpg");
			Files.write(f.toPath(), new byte[] { 1, 2, 3 });
			assertEquals("", UploadUtil.uploadFile(f, base + "/appfileupload.ashx?cmd=1001"));
		} finally {
			server.stop(0);
		}
	}
}
