// 后台替身：真实后台在此无法获得，这里用 JDK 自带的 HttpServer 在 127.0.0.1 的空闲端口上提供同样的接口
// （命令 001…036 的 XML 交易、不带命令的坐标上传、URL_FILE 图片上传、URL_USER 在线状态、APK 与图片的 GET 下载）。
// 启动：StubServer server = StubServer.start(); 再把 SystemParams.URL / URL_FILE / URL_USER 指向
// server.url() + "/AppHandler.ashx" / "/appfileupload.ashx" / "/OnlineStatus.aspx"；结束时 server.stop()。
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** 后台替身：HTTP 与报文格式，业务状态与命令见 Commands */
public class StubServer {
	private final HttpServer http;
	/** 内存中的数据与命令处理 */
	public final Commands data;

	private StubServer(HttpServer http) throws Exception {
		this.http = http;
		this.data = new Commands("http://127.0.0.1:" + http.getAddress().getPort());
		byte[] apk = apk();
		data.files.put(data.version.getString("AppUrl"), apk);
		// 005 给出安装包的 MD5：安装包 Base64 文本的 MD5（十六进制），应用下载后照此校验
		data.version.put("FileMd5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Base64.getEncoder().encode(apk)))));
		http.createContext("/", this::handle);
		http.start();
		System.out.println("后台替身已启动：" + url());
	}

	/** 在 127.0.0.1 的空闲端口启动，种子数据读自 stubs/backend/seed.json */
	public static StubServer start() {
		try {
			return new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 基地址，如 http://127.0.0.1:12345 */
	public String url() {
		return data.base;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if ("GET".equals(ex.getRequestMethod())) {
				byte[] file = data.files.get(path);
				reply(ex, file == null ? 404 : 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg",
						file == null ? "文件不存在".getBytes(StandardCharsets.UTF_8) : file);
			} else if (path.endsWith("/appfileupload.ashx")) {
				Map<String, String> q = form(ex.getRequestURI().getRawQuery());
				reply(ex, 200, "application/json; charset=utf-8", data.upload(q.get("cmd"), q.get("param"), body).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/OnlineStatus.aspx")) {
				JSONObject o = new JSONObject(new String(body, StandardCharsets.UTF_8));
				synchronized (data) {
					data.online.put(o.optString("UserName"), o.optString("ClientId"));
				}
				reply(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(String.valueOf(f.get("content")).getBytes(StandardCharsets.UTF_8)));
				String cmd = text(doc, "cmd"), content = text(doc, "content"), code = "1", message = "成功";
				try {
					content = cmd.isEmpty() && content.trim().startsWith("[") ? data.uploadCoord(new JSONArray(content))
							: data.run(cmd, content.trim().isEmpty() ? new JSONObject() : new JSONObject(content));
				} catch (Exception e) {
					if (!(e instanceof Commands.Fail)) e.printStackTrace();
					code = "0";
					message = e instanceof Commands.Fail ? e.getMessage() : "请求数据有误，请稍后再试";
					content = "";
				}
				String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<transaction>\n  <code>" + code + "</code><message>" + esc(message)
						+ "</message>\n  <transaction_header><transaction_type>APP001</transaction_type><requester>server</requester></transaction_header>\n"
						+ "  <transaction_body><cmd>" + esc(cmd) + "</cmd><content>" + esc(content) + "</content></transaction_body>\n</transaction>";
				reply(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 400, "text/plain; charset=utf-8", ("请求格式错误：" + e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		for (String kv : s == null ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String text(Document doc, String tag) {
		return doc.getElementsByTagName(tag).getLength() == 0 ? "" : doc.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/** 占位安装包：启动时生成的一个小 zip 文件 */
	private static byte[] apk() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bos)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write("后台替身提供的占位安装包".getBytes(StandardCharsets.UTF_8));
		}
		return bos.toByteArray();
	}
}
