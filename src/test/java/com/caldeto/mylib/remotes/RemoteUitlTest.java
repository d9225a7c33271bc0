package com.caldeto.mylib.remotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.model.TransactionResponse;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.UploadUtil;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;
import com.caldeto.mylib.utils.tcp.AsyncTcpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** 交易报文的组装与解析，以及经 HTTP 的请求（成功、失败、无法连接、应答无法解析）和 TCP 请求 */
@RunWith(RobolectricTestRunner.class)
public class RemoteUitlTest {

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		LibUtils.initContext(app);
	}

	private static String answer(String code, String message, String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<transaction>\n  <code>" + code + "</code><message>" + message
				+ "</message>\n  <transaction_header><transaction_type>APP001</transaction_type><requester>server</requester></transaction_header>\n"
				+ "  <transaction_body><cmd>009</cmd><content>" + content.replace("\"", "&quot;") + "</content></transaction_body>\n</transaction>";
	}

	@Test
	public void envelopeAndAnswer() throws Exception {
		XMLParam rp = XmlUtils.getXMLparam();
		rp.setCmd("009");
		rp.setContent("{\"UserName\":\"13800000000\"}");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(XmlUtils.convertToXml(rp))));
		assertEquals("transaction", doc.getDocumentElement().getNodeName());
		assertEquals("APP001", doc.getElementsByTagName("transaction_type").item(0).getTextContent());
		assertEquals("009", doc.getElementsByTagName("cmd").item(0).getTextContent());
		assertEquals("13800000000", new JSONObject(doc.getElementsByTagName("content").item(0).getTextContent()).getString("UserName"));

		TransactionResponse res = XmlUtils.convertFromXml(answer("0", "密码错误", "{\"a\":1}"));
		assertEquals("0", res.getCode());
		assertEquals("密码错误", res.getMessage());
		assertEquals("{\"a\":1}", res.getTransaction_body().getContent());
	}

	interface Reply {
		String to(HttpExchange ex) throws IOException;
	}

	/** 本机空闲端口上的小服务器，按 reply 作答 */
	private static HttpServer serve(Reply reply) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = reply.to(ex).getBytes("UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		});
		server.start();
		return server;
	}

	@Test
	public void requestThroughServer() throws Exception {
		HttpServer server = serve(ex -> {
			String form = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			String content = URLDecoder.decode(form.replaceAll(".*content=([^&]*).*", "$1"), "UTF-8");
			String reply = ex.getRequestURI().getPath().endsWith("OnlineStatus.aspx") ? "OK"
					: content.contains("<cmd>009</cmd>") && form.contains("pointId=860000000000001")
							? answer("1", "成功", "{\"user_guid\":\"g1\"}") : answer("0", "用户不存在", "");
			return reply;
		});
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			SystemParams.URL = base + "/AppHandler.ashx";
			ResultMessage ok = LoginRemote.login("13800000000", "123456");
			assertTrue(ok.isFlag());
			assertEquals("g1", new JSONObject(ok.getMessage()).getString("user_guid"));

			ResultMessage bad = RemoteUitl.requestData("010", new JSONObject());
			assertFalse(bad.isFlag());
			assertEquals("用户不存在", bad.getMessage());

			assertEquals("OK", new MySyncHttpClient().post(base + "/OnlineStatus.aspx", "{\"ReqCMD\":\"2002\"}").getMessage());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void nothingListens() throws Exception {
		ServerSocket free = new ServerSocket(0);
		SystemParams.URL = "http://127.0.0.1:" + free.getLocalPort() + "/AppHandler.ashx";
		free.close();
		ResultMessage rm = RemoteUitl.requestData("009", new JSONObject());
		assertFalse(rm.isFlag());
		assertEquals("网络连接失败，请检查网络设置", rm.getMessage());
	}

	/** 服务器应答无法解析时：交易报文给出提示，文件上传给出 ""（调用方直接 equals，不能为 null） */
	@Test
	public void undecodableAnswers() throws Exception {
		HttpServer server = serve(ex -> "<html>维护中</html>");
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

	/** TCP 请求：结果为服务器的应答，收到后本方断开 */
	@Test
	public void tcpRequest() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			Thread peer = new Thread(() -> {
				try (Socket s = server.accept()) {
					s.setSoTimeout(5000);
					s.getInputStream().read(new byte[64]);
					s.getOutputStream().write("OK".getBytes("UTF-8"));
					s.getInputStream().read();
				} catch (IOException e) {
				}
			});
			peer.start();
			AsyncTcpClient client = new AsyncTcpClient();
			client.sendRequest("127.0.0.1", server.getLocalPort(), "PING".getBytes("UTF-8"));
			assertEquals("OK", client.getCustomMessage().getMessage());
			peer.join(5000);
		}
	}
}
