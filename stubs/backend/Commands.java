// 后台替身的业务部分（真实后台在此无法获得）：内存中的一份数据，启动时读自 stubs/backend/seed.json；
// 每个命令一个 case。短信无法发送：验证码放进 outbox（发送时打印，测试读取）。
// 时间取自 new Date()：Robolectric 会把本类里直接调用的 System.currentTimeMillis() 换成它的假时钟。
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** 后台替身的数据与命令 */
public class Commands {
	/** 处理失败，message 是给用户看的中文说明 */
	public static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	static final String[] USER_KEYS = { "user_name", "moblie_phone", "link_name", "link_tel", "rose_id", "user_imgUrl", "user_guid", "company_guid",
			"province_id", "city_id", "area_id", "point_guid", "point_name", "point_address", "work_time", "send_rang", "isCollection", "receivePower",
			"isDirectPayoff", "complain_tel", "pickup_tel", "pickupcod_tel", "dispatch_tel", "dispatchcod_tel", "is_certificate" };
	// 网点负责人与其网点共有的字段
	static final String[] SITE_KEYS = { "point_name", "point_address", "company_guid", "province_id", "city_id", "area_id", "link_name", "link_tel",
			"complain_tel", "pickup_tel", "pickupcod_tel", "dispatch_tel", "dispatchcod_tel", "work_time", "send_rang" };
	// 003 / 014 写入用户的字段
	static final String[] EDIT_KEYS = { "moblie_phone", "link_name", "company_guid", "point_guid", "point_name", "province_id", "city_id", "area_id",
			"point_address", "link_tel", "complain_tel", "pickup_tel", "pickupcod_tel", "dispatch_tel", "dispatchcod_tel", "work_time", "send_rang" };
	static final String[] ORDER_KEYS = { "OrderCode", "ExpNo", "CreateTime", "SendAddress", "SendTel", "SendMan", "ReceiveAddress", "ReceiveTel",
			"ReceiveMan", "AcceptState", "AcceptTime", "GoodsName", "GoodsCount", "GoodsWeight", "GoodsVolume", "BillsType", "StaffName", "CodValue", "PayType" };
	static final List<String> COD = Arrays.asList("代收货款", "货款直退", "网点速退", "货款垫付");
	// 017 的 AcceptState 代码 → 状态文字
	static final Map<String, String> STATE = Map.of("0", "待接单", "1", "已接单已揽件", "2", "已拒绝", "3", "已超时");

	final String base;
	public final List<JSONObject> areas, companies, users, sites, staff, orders, notices, messages = new ArrayList<>(), scans = new ArrayList<>();
	public final JSONObject version;
	/** 短信发件箱：手机号 → 最近一次的验证码 */
	public final Map<String, String> outbox = new ConcurrentHashMap<>();
	/** 推送客户端：账号 → ClientId（URL_USER） */
	public final Map<String, String> online = new HashMap<>();
	/** 上传的位置：账号 → 位置（MapBusiness.uploadCoord） */
	public final Map<String, List<JSONObject>> positions = new HashMap<>();
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Map<String, JSONObject> codes = new HashMap<>();
	private int seq;

	Commands(String base) throws Exception {
		this.base = base;
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
		areas = list(seed, "areas");
		companies = list(seed, "companies");
		users = list(seed, "users");
		sites = list(seed, "sites");
		staff = list(seed, "staff");
		orders = list(seed, "orders");
		notices = list(seed, "notices");
		version = seed.getJSONObject("version");
		for (JSONObject n : notices) n.put("time", ago(n.optInt("age")));
		for (JSONObject m : list(seed, "messages")) messages.add(m.put("msg_time", ago(m.optInt("age"))));
		for (JSONObject o : orders) {
			o.put("CreateTime", ago(o.optInt("age")));
			if (o.has("accept")) o.put("AcceptTime", ago(o.optInt("accept")));
			if (!s(o, "staff_guid").isEmpty()) orderMsg(o, s(o, "staff_guid"), "您有新的上门取件订单，请及时接单。");
		}
	}

	synchronized String run(String cmd, JSONObject c) throws Exception {
		JSONObject u, o, r = new JSONObject();
		JSONArray a = new JSONArray();
		switch (cmd) {
		case "001": { // 注册验证码
			String p = need(c, "moblie_phone", "手机号");
			if (byPhone(p) != null) throw new Fail("该手机号已注册，请直接登录");
			sms("register", p);
			return "";
		}
		case "002": // 校验注册验证码
			verify("register", c);
			return "";
		case "003": { // 注册：快递员，或网点负责人连同网点与人员
			String p = need(c, "moblie_phone", "手机号"), role = s(c, "rose_id");
			need(c, "user_password", "密码");
			need(c, "link_name", "姓名");
			if (byPhone(p) != null) throw new Fail("该手机号已注册，请直接登录");
			if (!codes.containsKey("register" + p) || !codes.get("register" + p).optBoolean("ok")) throw new Fail("请先验证手机号");
			u = copy(c, new JSONObject(), EDIT_KEYS).put("user_guid", id()).put("user_name", p).put("password", s(c, "user_password"))
					.put("rose_id", role).put("expno", s(c, "expno")).put("link_tel", p).put("is_certificate", "未认证");
			if ("3".equals(role)) {
				JSONObject site = find(sites, "stipple_guid", s(c, "point_guid"));
				if (site == null) throw new Fail("请选择所属网点");
				u.put("point_name", s(site, "point_name"));
				addStaff(site, new JSONObject().put("link_name", s(u, "link_name")).put("mobile_phone", p).put("receiving_range", s(u, "send_rang")));
			} else if ("2".equals(role)) {
				need(c, "point_name", "网点名称");
				JSONObject site = copy(u, new JSONObject(), SITE_KEYS).put("stipple_guid", id()).put("stipple_code", "WD" + (1000 + sites.size()))
						.put("user_guid", s(u, "user_guid"));
				sites.add(site);
				u.put("point_guid", s(site, "stipple_guid"));
				JSONArray list = c.optJSONArray("staff_list");
				for (int i = 0; list != null && i < list.length(); i++) addStaff(site, list.getJSONObject(i));
			} else throw new Fail("请选择用户类型");
			users.add(u);
			codes.remove("register" + p);
			notices.add(new JSONObject().put("msg_id", id()).put("user_guid", s(u, "user_guid")).put("time", ago(0)).put("msg_state", "0")
					.put("remark", "欢迎注册，您的账号已开通，请完善个人资料。"));
			return r.put("UserGuid", s(u, "user_guid")).put("UserImg", "").toString();
		}
		case "004": // 补充身份证、营业时间、收派范围
			copy(c, user(s(c, "user_guid")), "idCard", "work_time", "send_rang");
			return "";
		case "005": // 最新版本
			return new JSONObject(version.toString()).put("AppUrl", base + s(version, "AppUrl")).toString();
		case "006": // 快递公司
			for (JSONObject x : companies)
				if (s(x, "ExpCompany").contains(s(c, "ExpCompany")) && match(x, c, "Classification")) a.put(x);
			return a.toString();
		case "007": { // 公司在某地区的网点
			String area = !s(c, "area_id").isEmpty() ? s(c, "area_id") : !s(c, "city_id").isEmpty() ? s(c, "city_id") : s(c, "provice_id");
			for (JSONObject x : sites)
				if (match(x, c, "company_guid") && inArea(x, area) && keyword(x, s(c, "key_word")))
					a.put(new JSONObject().put("stipple_guid", s(x, "stipple_guid")).put("point_name", s(x, "point_name")).put("stipple_code", s(x, "stipple_code"))
							.put("StippleGuid", s(x, "stipple_guid")).put("PointName", s(x, "point_name")).put("StippleCode", s(x, "stipple_code")));
			return a.toString();
		}
		case "008": { // 补充网点营业时间、范围与人员
			JSONObject site = find(sites, "stipple_guid", s(c, "point_guid"));
			if (site == null) site = find(sites, "stipple_guid", s(user(s(c, "point_guid")), "point_guid"));
			if (site == null) throw new Fail("没有找到该网点");
			copy(c, site, "work_time", "send_rang");
			JSONArray list = c.optJSONArray("staff_list");
			for (int i = 0; list != null && i < list.length(); i++) addStaff(site, list.getJSONObject(i));
			return "";
		}
		case "009": { // 登录
			String name = need(c, "UserName", "手机号"), pwd = need(c, "Password", "密码");
			u = find(users, "user_name", name);
			if (u == null) u = byPhone(name);
			if (u == null) throw new Fail("该手机号未注册");
			if (!pwd.equals(s(u, "password"))) throw new Fail("密码错误，请重新输入");
			return r.put("RoseType", s(u, "rose_id")).put("UserName", s(u, "user_name")).put("Phone", s(u, "moblie_phone")).put("LinkMan", s(u, "link_name"))
					.put("ImgUrl", s(u, "user_imgUrl")).put("user_guid", s(u, "user_guid")).put("company_guid", s(u, "company_guid"))
					.put("company_exp", s(find(companies, "CompanyGuid", s(u, "company_guid")), "ExpCompany")).put("stipple_guid", s(u, "point_guid")).toString();
		}
		case "010": { // 找回密码验证码
			String p = need(c, "moblie_phone", "手机号");
			if ((u = byPhone(p)) == null) throw new Fail("该手机号未注册");
			sms("reset", p);
			return r.put("UserGuid", s(u, "user_guid")).toString();
		}
		case "011": // 校验找回密码验证码
			verify("reset", c);
			return "";
		case "012": { // 设置新密码
			u = user(s(c, "UserGuid"));
			String p = need(c, "Phone", "手机号");
			if (!p.equals(s(u, "moblie_phone"))) throw new Fail("手机号与账号不符");
			if (!codes.containsKey("reset" + p) || !codes.get("reset" + p).optBoolean("ok")) throw new Fail("请先验证手机号");
			u.put("password", need(c, "Password", "新密码"));
			codes.remove("reset" + p);
			return "";
		}
		case "013": // 修改密码
			u = user(s(c, "UserGuid"));
			if (!s(u, "password").equals(need(c, "OldPassword", "原密码"))) throw new Fail("原密码错误");
			u.put("password", need(c, "Password", "新密码"));
			return "";
		case "014": { // 修改资料（只改送来的字段），或新增网点人员
			u = user(s(c, "user_guid"));
			JSONObject site = find(sites, "stipple_guid", s(u, "point_guid")), to = null;
			JSONArray list = c.optJSONArray("staff_list");
			if (list != null) {
				if (site == null) throw new Fail("您还没有网点，不能新增快递员");
				for (int i = 0; i < list.length(); i++) addStaff(site, list.getJSONObject(i));
				return "";
			}
			String p = s(c, "moblie_phone"), old = s(u, "moblie_phone");
			if (!p.isEmpty() && byPhone(p) != null && byPhone(p) != u) throw new Fail("该手机号已被其他账号使用");
			if ("3".equals(s(u, "rose_id")) && c.has("point_guid") && !s(c, "point_guid").equals(s(u, "point_guid"))) {
				if ((to = find(sites, "stipple_guid", s(c, "point_guid"))) == null) throw new Fail("没有找到该网点");
				for (JSONObject x : new ArrayList<>(staff))
					if (s(x, "mobile").equals(old) && s(x, "stipple_guid").equals(s(u, "point_guid"))) staff.remove(x);
			}
			if (!p.isEmpty()) for (JSONObject x : staff) if (s(x, "mobile").equals(old)) x.put("mobile", p);
			copy(c, u, EDIT_KEYS);
			if (to != null) {
				u.put("point_name", s(to, "point_name"));
				addStaff(to, new JSONObject().put("link_name", s(u, "link_name")).put("mobile_phone", s(u, "moblie_phone")).put("receiving_range", s(u, "send_rang")));
			}
			if ("2".equals(s(u, "rose_id")) && site != null) copy(c, site, SITE_KEYS);
			return "";
		}
		case "015": { // 个人资料
			u = user(s(c, "UserGuid"));
			for (String k : USER_KEYS) r.put(k, s(u, k));
			for (JSONObject x : staff)
				if ("2".equals(s(u, "rose_id")) && s(x, "stipple_guid").equals(s(u, "point_guid")))
					a.put(new JSONObject().put("link_name", s(x, "staff_name")).put("mobile_phone", s(x, "mobile")));
			return r.put("company_name", s(find(companies, "CompanyGuid", s(u, "company_guid")), "ExpCompany"))
					.put("area_name", areaName(u)).put("staff_list", a).toString();
		}
		case "016": { // 物流轨迹：该单号的扫描与揽件记录
			String no = need(c, "LogisticCode", "快递单号");
			for (JSONObject x : scans)
				if (s(x, "billNo").equals(no) && match(x, c, "company_guid")) {
					JSONObject who = find(users, "user_guid", s(x, "guid"));
					a.put(new JSONObject().put("AcceptTime", s(x, "createTime")).put("AcceptStation", "【" + s(find(sites, "stipple_guid", s(x, "stipple_guid")), "point_name")
							+ "】快递员" + s(who, "link_name") + ("0".equals(s(x, "type")) ? "已揽件" : "正在派件（电话：" + s(who, "moblie_phone") + "）")));
				}
			if (a.length() == 0) throw new Fail("没有查询到该快递单号的物流信息");
			return a.toString();
		}
		case "017": { // 订单列表
			List<JSONObject> l = orders(user(s(c, "GetStaffGuid")), c);
			String code = s(c, "OrderCode");
			if ("0".equals(s(c, "WaitHandle"))) l.removeIf(x -> !x.optString("AcceptState").matches("待接单|已接单"));
			if (!code.isEmpty()) l.removeIf(x -> !x.optString("OrderCode").equals(code));
			int index = c.optInt("PageIndex"), size = c.optInt("PageSize");
			for (int i = size > 0 ? Math.max(index - 1, 0) * size : 0; i < l.size() && (size <= 0 || i < Math.max(index, 1) * size); i++)
				a.put(pick(l.get(i), ORDER_KEYS));
			return r.put("PageIndex", index).put("PageSize", size).put("TotalCount", l.size()).put("TotalPage", size > 0 ? (l.size() + size - 1) / size : 1)
					.put("orders", a).toString();
		}
		case "018": { // 收件 / 派件扫描
			u = user(s(c, "guid"));
			if (!s(c, "type").matches("[01]")) throw new Fail("扫描类型不正确");
			scan(u, s(c, "type"), need(c, "waybillId", "快递单号"), time(c, "createTime"), s(c, "orderId"));
			return "";
		}
		case "020": { // 接单
			u = user(s(c, "userGuid"));
			o = order(u, need(c, "orderId", "订单号"));
			if (!"待接单".equals(s(o, "AcceptState"))) throw new Fail("订单" + s(o, "AcceptState") + "，不能接单");
			if (s(o, "staff_guid").isEmpty()) o.put("staff_guid", s(u, "user_guid")).put("StaffName", s(u, "link_name"));
			o.put("AcceptState", "已接单").put("AcceptTime", time(c, "createTime"));
			orderMsg(o, s(u, "user_guid"), "您已接单，请于" + s(o, "AcceptTime") + "上门取件。");
			return "";
		}
		case "021": { // 网点查询
			String area = need(c, "area", "地区");
			need(c, "company_guid", "快递公司");
			for (JSONObject x : sites)
				if (match(x, c, "company_guid") && inArea(x, area) && keyword(x, s(c, "keyword")))
					a.put(new JSONObject().put("expName", s(find(companies, "CompanyGuid", s(x, "company_guid")), "ExpCompany")).put("siteName", s(x, "point_name"))
							.put("area", areaName(x)).put("tel", s(x, "link_tel")).put("name", s(x, "link_name")).put("scope", s(x, "send_rang"))
							.put("noScope", s(x, "no_send_rang")));
			if (a.length() == 0) throw new Fail("没有找到网点");
			return a.toString();
		}
		case "022": // 业务统计，与 025、017 的列表一致
			u = user(s(c, "guid"));
			return r.put("acceptNum", "" + scans(u, "0", c).size()).put("sendNum", "" + scans(u, "1", c).size())
					.put("orderCount", "" + orders(u, c).size()).put("orderConfirmNum", "" + orders(u, new JSONObject(c.toString()).put("AcceptState", "1")).size())
					.put("orderRejectNum", "" + orders(u, new JSONObject(c.toString()).put("AcceptState", "2")).size())
					.put("orderTimeoutNum", "" + orders(u, new JSONObject(c.toString()).put("AcceptState", "3")).size()).toString();
		case "023": { // 今日收件 / 派件排行（同公司）
			u = user(s(c, "guid"));
			String type = need(c, "type", "排行类型"), today = ago(0).substring(0, 10);
			Map<String, Integer> n = new HashMap<>();
			for (JSONObject x : scans)
				if (type.equals(s(x, "type")) && s(x, "createTime").startsWith(today) && s(x, "company_guid").equals(s(u, "company_guid")))
					n.merge(s(x, "guid"), 1, Integer::sum);
			List<String> ids = new ArrayList<>(n.keySet());
			ids.sort((x, y) -> n.get(y) - n.get(x));
			for (String g : ids) {
				JSONObject who = find(users, "user_guid", g);
				a.put(new JSONObject().put("name", s(who, "link_name")).put("number", "" + n.get(g)).put("url", s(who, "user_imgUrl")));
			}
			int me = ids.indexOf(s(u, "user_guid"));
			return r.put("rank", me < 0 ? "-" : "" + (me + 1)).put("type", type).put("data", a).toString();
		}
		case "024": { // 系统消息
			List<JSONObject> l = mine(notices, c, "time");
			for (JSONObject x : l)
				a.put(new JSONObject().put("msg_id", s(x, "msg_id")).put("time", s(x, "time")).put("msg_state", read(x)).put("remark", s(x, "remark")));
			return r.put("page_size", c.optInt("page_size")).put("total_count", c.optInt("total")).put("total_page", c.optInt("pages")).put("messsages", a).toString();
		}
		case "025": // 已收 / 已派运单
			for (JSONObject x : scans(user(s(c, "guid")), need(c, "type", "运单类型"), c)) {
				o = find(orders, "ExpNo", s(x, "billNo"));
				a.put(new JSONObject().put("type", s(x, "type")).put("billNo", s(x, "billNo")).put("createTime", s(x, "createTime"))
						.put("billsType", o == null ? "普通件" : s(o, "BillsType")).put("expState", "0".equals(s(x, "type")) ? "已揽件" : "已派件"));
			}
			return a.toString();
		case "029": // 受理页：订单、客户与快递员额度、收件方
			u = user(s(c, "staff_guid"));
			o = order(u, need(c, "order_id", "订单号"));
			return r.put("order_code", s(o, "OrderCode")).put("bussiness_name", s(o, "BillsType")).put("cod_value", s(o, "CodValue"))
					.put("user_info", pick(o, "user_name", "user_moblie", "all_amount", "enable_amount")).put("staff_info", pick(u, "all_amount", "enable_amount"))
					.put("receiver_info", pick(o, "provice_id", "provice_name", "city_id", "city_name", "area_id", "area_name").put("address", s(o, "ReceiveAddress")))
					.toString();
		case "030": { // 拒绝（2）或分配（1）订单；stipple_guid 送来的是操作人的 guid
			u = user(s(c, "stipple_guid"));
			o = order(u, need(c, "order_id", "订单号"));
			if (!s(o, "AcceptState").matches("待接单|已接单")) throw new Fail("订单" + s(o, "AcceptState") + "，不能再处理");
			if ("2".equals(s(c, "handle_state"))) {
				String why = need(c, "handle_reason", "拒绝原因");
				o.put("AcceptState", "已拒绝").put("reject_reason", why).put("reject_time", time(c, "create_time"));
				orderMsg(o, s(u, "user_guid"), "您已拒绝该订单：" + why);
			} else if ("1".equals(s(c, "handle_state"))) {
				if (!"2".equals(s(u, "rose_id"))) throw new Fail("只有网点负责人才能分配订单");
				String to = need(c, "staff_guid", "快递员");
				JSONObject sf = null;
				for (JSONObject x : staff) if (s(x, "stipple_guid").equals(s(o, "stipple_guid")) && staffId(x).equals(to)) sf = x;
				if (sf == null) throw new Fail("该快递员不属于本网点");
				o.put("staff_guid", to).put("StaffName", s(sf, "staff_name")).put("AcceptState", "已接单").put("AcceptTime", time(c, "handle_time"));
				if (find(users, "user_guid", to) != null) orderMsg(o, to, "网点给您分配了订单，请于" + s(o, "AcceptTime") + "前上门取件。");
			} else throw new Fail("处理类型不正确");
			return "";
		}
		case "031": { // 网点人员（分配用）
			String g = s(c, "stipple_guid");
			if (g.isEmpty()) throw new Fail("没有网点信息，请重新登录");
			for (JSONObject x : staff)
				if (g.equals(s(x, "stipple_guid")) && (s(x, "staff_name") + s(x, "mobile")).contains(s(c, "key_word")))
					a.put(new JSONObject().put("staff_id", staffId(x)).put("staff_name", s(x, "staff_name")).put("staff_code", s(x, "staff_code"))
							.put("staff_moblie", s(x, "mobile")));
			return a.toString();
		}
		case "032": { // 揽件：单号、目的地、代收金额
			u = user(s(c, "guid"));
			o = order(u, need(c, "order_id", "订单号"));
			String no = need(c, "exp_no", "快递单号");
			need(c, "signstipple_guid", "目的网点");
			if (!s(o, "AcceptState").matches("待接单|已接单")) throw new Fail("订单" + s(o, "AcceptState") + "，不能再收件");
			double cod;
			try {
				cod = s(c, "cod_value").isEmpty() ? 0 : Double.parseDouble(s(c, "cod_value"));
			} catch (NumberFormatException e) {
				throw new Fail("代收金额不正确");
			}
			if (COD.contains(s(o, "BillsType")) && cod > 0) {
				if (cod > o.optDouble("enable_amount", 0)) throw new Fail("客户可用额度不足");
				if (!s(u, "enable_amount").isEmpty() && cod > u.optDouble("enable_amount")) throw new Fail("快递员可用额度不足");
				o.put("enable_amount", String.format("%.2f", o.optDouble("enable_amount") - cod));
				if (!s(u, "enable_amount").isEmpty()) u.put("enable_amount", String.format("%.2f", u.optDouble("enable_amount") - cod));
			}
			copy(c, o, "provice_id", "provice_name", "city_id", "city_name", "area_id", "area_name", "signstipple_guid", "signstipple_name", "signstipple_code");
			if (c.has("address")) o.put("ReceiveAddress", s(c, "address"));
			if (c.has("cod_value")) o.put("CodValue", s(c, "cod_value"));
			if (s(o, "staff_guid").isEmpty()) o.put("staff_guid", s(u, "user_guid")).put("StaffName", s(u, "link_name"));
			o.put("ExpNo", no).put("AcceptState", "已揽件").put("AcceptTime", time(c, "get_time"));
			scan(u, "0", no, s(o, "AcceptTime"), s(o, "OrderCode"));
			return "";
		}
		case "034": { // 订单小助手消息
			for (JSONObject x : mine(messages, c, "msg_time")) {
				o = find(orders, "OrderCode", s(x, "order_code"));
				a.put(new JSONObject().put("msg_id", s(x, "msg_id")).put("msg_time", s(x, "msg_time")).put("msg_state", read(x)).put("order_code", s(x, "order_code"))
						.put("order_time", s(o, "CreateTime")).put("send_address", s(o, "SendAddress")).put("send_tel", s(o, "SendTel")).put("send_man", s(o, "SendMan"))
						.put("receive_address", s(o, "ReceiveAddress")).put("pay_type", s(o, "PayType")).put("bills_type", s(o, "BillsType"))
						.put("cod_value", s(o, "CodValue")).put("accept_state", s(o, "AcceptState")).put("accept_time", s(o, "AcceptTime"))
						.put("msg_remark", s(x, "msg_remark")));
			}
			return r.put("total_count", c.optInt("total")).put("total_page", c.optInt("pages")).put("orders", a).toString();
		}
		case "035": // 订单消息已读
		case "036": { // 系统消息已读
			JSONObject m = find("035".equals(cmd) ? messages : notices, "msg_id", need(c, "msg_id", "消息编号"));
			if (m == null) throw new Fail("没有找到该消息");
			m.put("msg_state", s(c, "msg_state"));
			return "";
		}
		default:
			throw new Fail("不支持的命令");
		}
	}

	/** 上传坐标：交易不带 cmd，content 为位置数组，按账号记下 */
	synchronized String uploadCoord(JSONArray a) throws Exception {
		for (int i = 0; i < a.length(); i++) positions.computeIfAbsent(s(a.getJSONObject(i), "account"), k -> new ArrayList<>()).add(a.getJSONObject(i));
		return "";
	}

	/** URL_FILE 上传（cmd 1001–1004），1004 为头像 */
	synchronized String upload(String cmd, String param, byte[] file) throws Exception {
		JSONObject u = find(users, "user_guid", param == null ? "" : new JSONObject(param).optString("UserGuid"));
		String path = "/img/" + s(u, "user_guid") + "_" + cmd + "_" + (++seq) + ".jpg";
		if (u == null || !String.valueOf(cmd).matches("100[1-4]") || file.length == 0)
			return new JSONObject().put("status", "01").put("remark", u == null ? "没有找到该用户" : file.length == 0 ? "上传的文件为空" : "不支持的上传类型").toString();
		files.put(path, file);
		u.put("1004".equals(cmd) ? "user_imgUrl" : "img_" + cmd, base + path);
		return new JSONObject().put("status", "00").put("remark", "上传成功").toString();
	}

	// ---- 共用的查找与筛选 ----

	static String s(JSONObject o, String k) {
		return o == null ? "" : o.optString(k);
	}

	static String need(JSONObject c, String k, String label) {
		if (s(c, k).trim().isEmpty()) throw new Fail("缺少" + label);
		return s(c, k).trim();
	}

	static JSONObject find(List<JSONObject> l, String k, String v) {
		for (JSONObject x : l) if (s(x, k).equals(v) && !v.isEmpty()) return x;
		return null;
	}

	static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws Exception {
		for (String k : keys) if (from.has(k)) to.put(k, s(from, k));
		return to;
	}

	static JSONObject pick(JSONObject from, String... keys) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : keys) o.put(k, s(from, k));
		return o;
	}

	/** 请求中没给或与记录相同 */
	static boolean match(JSONObject x, JSONObject c, String k) {
		return s(c, k).isEmpty() || s(c, k).equals(s(x, k));
	}

	static boolean inArea(JSONObject x, String id) {
		return id.isEmpty() || id.equals(s(x, "province_id")) || id.equals(s(x, "city_id")) || id.equals(s(x, "area_id"));
	}

	static boolean keyword(JSONObject x, String k) {
		return (s(x, "point_name") + s(x, "point_address") + s(x, "send_rang")).contains(k);
	}

	static String ago(int minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - minutes * 60000L));
	}

	static String time(JSONObject c, String k) {
		return s(c, k).isEmpty() ? ago(0) : s(c, k).replace('/', '-');
	}

	static String day(String t) {
		t = t.replace('/', '-');
		return t.length() > 10 ? t.substring(0, 10) : t;
	}

	static boolean inRange(String t, JSONObject c) {
		return (s(c, "startTime").isEmpty() || day(t).compareTo(day(s(c, "startTime"))) >= 0)
				&& (s(c, "endTime").isEmpty() || day(t).compareTo(day(s(c, "endTime"))) <= 0);
	}

	static String read(JSONObject m) {
		return "1".equals(s(m, "msg_state")) ? "已读" : "未读";
	}

	static String id() {
		return UUID.randomUUID().toString();
	}

	static List<JSONObject> list(JSONObject seed, String k) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < seed.getJSONArray(k).length(); i++) l.add(seed.getJSONArray(k).getJSONObject(i));
		return l;
	}

	JSONObject user(String guid) {
		JSONObject u = find(users, "user_guid", guid);
		if (u == null) throw new Fail("没有找到该用户，请重新登录");
		return u;
	}

	JSONObject byPhone(String p) {
		return find(users, "moblie_phone", p);
	}

	/** 网点人员的编号：有账号的用其用户 guid */
	String staffId(JSONObject x) {
		JSONObject u = byPhone(s(x, "mobile"));
		return u != null ? s(u, "user_guid") : s(x, "staff_id");
	}

	void addStaff(JSONObject site, JSONObject item) throws Exception {
		String p = s(item, "mobile_phone"), code = s(site, "stipple_code");
		for (JSONObject x : staff) if (s(x, "stipple_guid").equals(s(site, "stipple_guid")) && s(x, "mobile").equals(p)) return;
		staff.add(new JSONObject().put("staff_id", id()).put("stipple_guid", s(site, "stipple_guid")).put("staff_name", s(item, "link_name")).put("mobile", p)
				.put("staff_code", code + "-" + (staff.stream().filter(x -> x.optString("staff_code").startsWith(code)).count() + 1))
				.put("receiving_range", s(item, "receiving_range").isEmpty() ? s(item, "send_rang") : s(item, "receiving_range")));
	}

	String areaName(JSONObject x) {
		return s(find(areas, "id", s(x, "province_id")), "name") + s(find(areas, "id", s(x, "city_id")), "name") + s(find(areas, "id", s(x, "area_id")), "name");
	}

	/** 用户可见的订单：快递员看分给自己的和本网点未分配的，网点负责人看本网点全部 */
	boolean visible(JSONObject u, JSONObject o) {
		boolean site = s(o, "stipple_guid").equals(s(u, "point_guid"));
		return "2".equals(s(u, "rose_id")) ? site : s(o, "staff_guid").equals(s(u, "user_guid")) || site && s(o, "staff_guid").isEmpty();
	}

	JSONObject order(JSONObject u, String code) {
		for (JSONObject o : orders) if (s(o, "OrderCode").equals(code) && visible(u, o)) return o;
		throw new Fail("没有找到该订单");
	}

	/** 按 AcceptState、startTime、endTime 筛选可见订单，新的在前 */
	List<JSONObject> orders(JSONObject u, JSONObject c) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : orders)
			if (visible(u, o) && inRange(s(o, "CreateTime"), c) && (s(c, "AcceptState").isEmpty() || STATE.getOrDefault(s(c, "AcceptState"), "-").contains(s(o, "AcceptState"))))
				l.add(o);
		l.sort((x, y) -> s(y, "CreateTime").compareTo(s(x, "CreateTime")));
		return l;
	}

	/** 某类扫描：快递员本人的，网点负责人则为本网点全部；新的在前（同一秒内后记的在前） */
	List<JSONObject> scans(JSONObject u, String type, JSONObject c) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject x : scans)
			if (type.equals(s(x, "type")) && inRange(s(x, "createTime"), c)
					&& ("2".equals(s(u, "rose_id")) ? s(x, "stipple_guid").equals(s(u, "point_guid")) : s(x, "guid").equals(s(u, "user_guid"))))
				l.add(0, x);
		l.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
		return l;
	}

	void scan(JSONObject u, String type, String no, String time, String order) throws Exception {
		for (JSONObject x : scans) if (s(x, "billNo").equals(no) && s(x, "type").equals(type) && s(x, "guid").equals(s(u, "user_guid"))) return;
		scans.add(new JSONObject().put("guid", s(u, "user_guid")).put("type", type).put("billNo", no).put("createTime", time)
				.put("company_guid", s(u, "company_guid")).put("stipple_guid", s(u, "point_guid")).put("order_code", order));
	}

	void orderMsg(JSONObject o, String guid, String remark) throws Exception {
		messages.add(new JSONObject().put("msg_id", id()).put("user_guid", guid).put("msg_time", ago(0)).put("msg_state", "0")
				.put("order_code", s(o, "OrderCode")).put("msg_remark", remark));
	}

	/** 用户某状态的消息，新的在前（同一秒内后记的在前），按 page_index / page_size 分页；总数放回 c 的 total / pages */
	List<JSONObject> mine(List<JSONObject> from, JSONObject c, String timeKey) throws Exception {
		String g = s(user(s(c, "user_guid")), "user_guid"), st = s(c, "msg_state");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject x : from) if (g.equals(s(x, "user_guid")) && (st.isEmpty() || st.equals(s(x, "msg_state")))) l.add(0, x);
		l.sort((x, y) -> s(y, timeKey).compareTo(s(x, timeKey)));
		int size = c.optInt("page_size"), from1 = size > 0 ? Math.max(c.optInt("page_index") - 1, 0) * size : 0;
		c.put("total", l.size()).put("pages", size > 0 ? (l.size() + size - 1) / size : 1);
		return l.subList(Math.min(from1, l.size()), size > 0 ? Math.min(from1 + size, l.size()) : l.size());
	}

	private void sms(String purpose, String phone) throws Exception {
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(purpose + phone, new JSONObject().put("code", code).put("at", new Date().getTime()));
		outbox.put(phone, code);
		System.out.println("【短信】" + phone + " 的验证码：" + code);
	}

	private void verify(String purpose, JSONObject c) throws Exception {
		String p = need(c, "moblie_phone", "手机号"), v = need(c, "verification_code", "验证码");
		JSONObject code = codes.get(purpose + p);
		if (code == null || !v.equals(s(code, "code"))) throw new Fail("验证码错误");
		if (new Date().getTime() - code.getLong("at") > 5 * 60000) throw new Fail("验证码已过期，请重新获取");
		code.put("ok", true);
	}
}
