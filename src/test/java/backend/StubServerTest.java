package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;
import com.caldeto.mylib.model.ResultNotices;
import com.caldeto.mylib.model.ResultOrderHelper;
import com.caldeto.mylib.model.ResultOrders;
import com.caldeto.mylib.remotes.IndexRemote;
import com.caldeto.mylib.remotes.LoginRemote;
import com.caldeto.mylib.remotes.OrderRemote;
import com.caldeto.mylib.remotes.PasswordFindRemote;
import com.caldeto.mylib.remotes.PersoncenterRemote;
import com.caldeto.mylib.remotes.PublicRemote;
import com.caldeto.mylib.remotes.RegisterRemote;
import com.caldeto.mylib.remotes.RemoteUitl;
import com.caldeto.mylib.utils.UploadUtil;
import com.caldeto.mylib.utils.http.MySyncHttpClient;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 经 App 自己的 remotes 与 business 类访问后台替身，每组命令一个测试，各带一个界面会显示的失败 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
	private StubServer server;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		LibUtils.initContext(app);
		server = StubServer.start();
		SystemParams.URL = server.url() + "/AppHandler.ashx";
		SystemParams.URL_FILE = server.url() + "/appfileupload.ashx";
		SystemParams.URL_USER = server.url() + "/OnlineStatus.aspx";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String ok(ResultMessage rm) {
		assertTrue(rm.getMessage(), rm.isFlag());
		return rm.getMessage();
	}

	private static void fails(String text, ResultMessage rm) {
		assertFalse(rm.isFlag());
		assertEquals(text, rm.getMessage());
	}

	private static JSONObject json(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	@Test
	public void account() throws Exception {
		ok(PublicRemote.getSmsCode("13700000001"));
		fails("验证码错误", RegisterRemote.checkPhone("13700000001", "000"));
		ok(RegisterRemote.checkPhone("13700000001", server.data.outbox.get("13700000001")));
		User u = new User();
		u.setPhone("13700000001");
		u.setPassword("abc123");
		u.setRoseid("3");
		u.setName("钱七");
		u.setCompanyid("c-yto");
		u.setPointid("site-ft01");
		String guid = new JSONObject(ok(RegisterRemote.commitUserInfo(u))).getString("UserGuid");
		assertEquals(guid, new JSONObject(ok(LoginRemote.login("13700000001", "abc123"))).getString("user_guid"));
		fails("密码错误，请重新输入", LoginRemote.login("13700000001", "bad"));

		assertEquals(guid, new JSONObject(ok(PublicRemote.getForgetPasswordSmsCode("13700000001"))).getString("UserGuid"));
		ok(PasswordFindRemote.checkPhone("13700000001", server.data.outbox.get("13700000001")));
		u.setUserGuid(guid);
		u.setPassword("new456");
		ok(PasswordFindRemote.modifyPassword(u));
		ok(LoginRemote.login("13700000001", "new456"));

		new MySyncHttpClient().post(SystemParams.URL_USER, "{\"UserName\":\"13700000001\",\"OnlineType\":1,\"ClientId\":\"cid-1\",\"ReqCMD\":\"2002\"}");
		assertEquals("cid-1", server.data.online.get("13700000001"));
	}

	@Test
	public void orders() throws Exception {
		ResultOrders wait = OrderBusiness.convertJson(ok(OrderRemote.getOrders("user-zhang", "0", 1, 50)));
		assertEquals(4, wait.getTotalCount());
		ok(OrderRemote.receive("DD20240001", "2030-01-01 10:00:00", "user-zhang"));
		fails("订单已接单，不能接单", OrderRemote.receive("DD20240001", "2030-01-01 10:00:00", "user-zhang"));
		ok(OrderRemote.reject("user-zhang", "DD20240002", "地址太远。"));

		ReqConditions rc = new ReqConditions();
		rc.setCompanyguid("c-yto");
		rc.setStippleguid("site-ft01");
		String wang = new JSONArray(ok(PublicRemote.getStippleUser(rc))).getJSONObject(1).getString("staff_id");
		ok(OrderRemote.distribution("user-li", wang, "", "DD20240005", "2030-01-01 11:00:00"));
		assertEquals("王芳", OrderBusiness.convertJson(ok(OrderRemote.getOrder("user-wang", "DD20240005"))).getOrders().get(0).getStaffName());

		User zhang = new User();
		zhang.setUserGuid("user-zhang");
		assertEquals("何经理", new JSONObject(ok(OrderRemote.getAcceptOrderInfo(zhang, "DD20240003"))).getJSONObject("user_info").getString("user_name"));
		Order o = new Order();
		o.setOrderCode("DD20240003");
		o.setExpNo("YT9000000001");
		o.setAmount("5000");
		o.setSignStippleGuid("site-ns01");
		fails("客户可用额度不足", OrderRemote.saveOrderRecord(zhang, o));
		o.setAmount("150");
		ok(OrderRemote.saveOrderRecord(zhang, o));
		Order done = OrderBusiness.convertJson(ok(OrderRemote.getOrder("user-zhang", "DD20240003"))).getOrders().get(0);
		assertEquals("已揽件", done.getAcceptState());
		assertEquals("YT9000000001", done.getExpNo());
	}

	@Test
	public void scansAndStatistics() throws Exception {
		String today = DateUtil.date2Str(new Date(), "yyyy/MM/dd");
		for (String type : new String[] { "0", "1", "0" }) {
			Order o = new Order();
			o.setOperateType(type);
			o.setExpNo("0".equals(type) ? "YT5550001" : "YT5550002");
			o.setCreateTime(DateUtil.stringForDate(new Date()));
			ok(OrderRemote.acceptAndSend("user-zhang", o));
		}
		JSONObject sum = new JSONObject(ok(IndexRemote.loadStatistical("user-zhang", today, today)));
		assertEquals("1", sum.getString("acceptNum"));
		assertEquals("1", sum.getString("sendNum"));
		assertEquals(1, new JSONArray(ok(OrderRemote.getAcceptOrSendOrders("user-zhang", "1", today, today))).length());
		assertEquals(sum.getInt("orderCount"), OrderBusiness.convertJson(ok(OrderRemote.getOrdersByTime("user-zhang", null, today, today))).getTotalCount());
		assertEquals("1", new JSONObject(ok(IndexRemote.loadRankPerson("user-zhang", "0"))).getString("rank"));
		fails("没有找到该用户，请重新登录", OrderRemote.getAcceptOrSendOrders("nobody", "0", today, today));
	}

	@Test
	public void queries() throws Exception {
		Order o = new Order();
		o.setOperateType("1");
		o.setExpNo("YT7770001");
		ok(OrderRemote.acceptAndSend("user-zhang", o));
		String trace = new JSONArray(ok(PersoncenterRemote.queryTrajectory("c-yto", "YT7770001"))).getJSONObject(0).getString("AcceptStation");
		assertEquals("【福田车公庙网点】快递员张伟正在派件（电话：13800000001）", trace);
		fails("没有查询到该快递单号的物流信息", PersoncenterRemote.queryTrajectory("c-yto", "YT0000000"));

		assertEquals("福田车公庙网点", new JSONArray(ok(IndexRemote.queryHeader("c-yto", "440304", null))).getJSONObject(0).getString("siteName"));
		fails("没有找到网点", IndexRemote.queryHeader("c-yto", "440106", null));
		assertEquals(3, new JSONArray(ok(PublicRemote.getCourierCompany("1"))).length());
		ReqConditions rc = new ReqConditions();
		rc.setCompanyguid("c-zto");
		rc.setCityid("440100");
		assertEquals("天河体育中心网点", new JSONArray(ok(PublicRemote.getStipple(rc))).getJSONObject(0).getString("point_name"));

		JSONObject v = new JSONObject(ok(RegisterRemote.getVersionInfo("1.0")));
		assertEquals("1.0.1", v.getString("AppVersion"));
		assertTrue(new URL(v.getString("AppUrl")).openStream().readAllBytes().length > 0);
	}

	@Test
	public void profile() throws Exception {
		JSONObject li = new JSONObject(ok(PersoncenterRemote.getUserInfo("user-li")));
		assertEquals(3, li.getJSONArray("staff_list").length());
		User u = new User();
		u.setUserGuid("user-li");
		u.setPickupTel("0755-88888888");
		u.setPointname("车公庙旗舰网点");
		ok(PersoncenterRemote.modifyUserInfo(u));
		u = new User();
		u.setUserGuid("user-li");
		u.setPersons(Arrays.asList(java.util.Map.of("name", "陈新", "tel", "13700000009", "range", "下沙")));
		ok(PersoncenterRemote.modifySitePerson(u));
		li = new JSONObject(ok(PersoncenterRemote.getUserInfo("user-li")));
		assertEquals("0755-88888888", li.getString("pickup_tel"));
		assertEquals(4, li.getJSONArray("staff_list").length());
		assertEquals("车公庙旗舰网点", new JSONArray(ok(IndexRemote.queryHeader("c-yto", "440304", null))).getJSONObject(0).getString("siteName"));

		fails("原密码错误", PersoncenterRemote.modifyPassword("user-li", "bad", "x"));
		ok(PersoncenterRemote.modifyPassword("user-li", "123456", "654321"));
		ok(LoginRemote.login("13800000002", "654321"));
	}

	@Test
	public void messages() throws Exception {
		JSONObject q = json("msg_state", "0", "user_guid", "user-zhang", "page_size", 20, "page_index", 1);
		ResultNotices n = ResultNotices.convertJson(ok(RemoteUitl.requestData("024", q)));
		assertEquals(1, n.getTotalCount());
		ok(RemoteUitl.requestData("036", json("msg_id", n.getNotices().get(0).getMsgId(), "msg_state", "1")));
		assertEquals(0, ResultNotices.convertJson(ok(RemoteUitl.requestData("024", q))).getTotalCount());

		assertEquals(2, ResultOrderHelper.convertJson(ok(OrderRemote.queryOrderHelper("user-zhang", "0", 1, 20))).getTotalCount());
		ok(OrderRemote.receive("DD20240001", "2030-01-01 10:00:00", "user-zhang"));
		ResultOrderHelper h = ResultOrderHelper.convertJson(ok(OrderRemote.queryOrderHelper("user-zhang", "0", 1, 20)));
		assertEquals(3, h.getTotalCount());
		assertEquals("DD20240001", h.getOrderHelpers().get(0).getOrderCode());
		ok(RemoteUitl.requestData("035", json("msg_id", h.getOrderHelpers().get(0).getMsgId(), "msg_state", "1")));
		assertEquals(1, ResultOrderHelper.convertJson(ok(OrderRemote.queryOrderHelper("user-zhang", "1", 1, 20))).getTotalCount());
		fails("没有找到该用户，请重新登录", OrderRemote.queryOrderHelper("nobody", "0", 1, 20));
	}

	@Test
	public void upload() throws Exception {
		File f = File.createTempFile("avatar", ".jpg");
		Files.write(f.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
		assertEquals("00", UploadUtil.uploadFile(f, "1004", "user-zhang"));
		String url = new JSONObject(ok(PersoncenterRemote.getUserInfo("user-zhang"))).getString("user_imgUrl");
		assertEquals(url, new JSONObject(ok(LoginRemote.login("13800000001", "123456"))).getString("ImgUrl"));
		assertTrue(Arrays.equals(Files.readAllBytes(f.toPath()), new URL(url).openStream().readAllBytes()));
		assertEquals("01", UploadUtil.uploadFile(f, "1004", "nobody"));
	}
}
