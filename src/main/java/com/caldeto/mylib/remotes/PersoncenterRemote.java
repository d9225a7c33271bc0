/*
 * Covers personal-centre calls: password change, profile and staff-list updates, user info,
 * tracking lookup and two statistics queries. getUserInfo, queryStatistical and acceptAndSendToday
 * go through RemoteUitl.requestData. The rest build XMLParam requests inline and post them to
 * SystemParams.URL with the IMEI as pointId. Inline calls treat CustomMessage code 1 as success,
 * and every method turns exceptions into a false flag.
 */
package com.caldeto.mylib.remotes;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心相关接口
 */
public class PersoncenterRemote {

	/**
	 * 修改密码
	 */
	public static ResultMessage modifyPassword(String guid, String oldPwd, String newPwd) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			// This differs from the command 012 reset calls by sending the old password and no
			// phone. The server can therefore check the current password.
			rp.setCmd("013");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			obj.put("UserGuid", guid);
			obj.put("OldPassword", oldPwd);
			obj.put("Password", newPwd);

			rp.setContent(obj.toString() + "");

			String xmlStr = XmlUtils.convertToXml(rp);

			RequestParams reqParams = new RequestParams();
			reqParams.put("content", xmlStr);
			reqParams.put("pointId", LibUtils.getIMEI());

			MySyncHttpClient shc = new MySyncHttpClient();
			shc.post(SystemParams.URL, reqParams);
			CustomMessage cm = shc.getCustomMessage();
			switch (cm.getCode()) {
			case 1:
				rm.setFlag(true);
				rm.setMessage(cm.getMessage());
				break;
			default:
				rm.setFlag(false);
				rm.setMessage(cm.getMessage());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 修改用户信息
	 */
	public static ResultMessage modifyUserInfo(User user) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			rp.setCmd("014");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			// Every profile field is copied from the User. org.json drops any key whose getter
			// returns null, so unset fields are omitted rather than sent as blanks.
			obj.put("user_guid", user.getUserGuid());
			obj.put("moblie_phone", user.getPhone());
			obj.put("link_name", user.getName());
			obj.put("company_guid", user.getCompanyid());
			obj.put("point_guid", user.getPointid());
			obj.put("point_name", user.getPointname());
			obj.put("province_id", user.getProvinceid());
			obj.put("city_id", user.getCityid());
			obj.put("area_id", user.getAreaid());
			obj.put("point_address", user.getPointaddress());
			obj.put("link_tel", user.getTel());
			obj.put("complain_tel", user.getComplainTel());
			obj.put("pickup_tel", user.getPickupTel());
			obj.put("pickupcod_tel", user.getPickupcodTel());
			obj.put("dispatch_tel", user.getDispatchTel());
			obj.put("dispatchcod_tel", user.getDispatchcodTel());
			obj.put("work_time", user.getWorkTime());
			obj.put("send_rang", user.getSendRang());

			rp.setContent(obj.toString() + "");

			String xmlStr = XmlUtils.convertToXml(rp);

			RequestParams reqParams = new RequestParams();
			reqParams.put("content", xmlStr);
			reqParams.put("pointId", LibUtils.getIMEI());

			MySyncHttpClient shc = new MySyncHttpClient();
			shc.post(SystemParams.URL, reqParams);
			CustomMessage cm = shc.getCustomMessage();
			switch (cm.getCode()) {
			case 1:
				rm.setFlag(true);
				rm.setMessage(cm.getMessage());
				break;
			default:
				rm.setFlag(false);
				rm.setMessage(cm.getMessage());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 修改网点人员信息
	 */
	public static ResultMessage modifySitePerson(User user) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			// This uses the same command code 014 as modifyUserInfo. The payload carries only
			// terminal_id, user_guid and an optional staff_list instead of the profile fields.
			rp.setCmd("014");

			StringBuilder message = new StringBuilder();
			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			obj.put("user_guid", user.getUserGuid());
			// staff_list is only added when the person list has entries. With none, the request
			// still goes out with just terminal_id and user_guid.
			if (user != null && user.getPersons() != null && user.getPersons().size() > 0) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < user.getPersons().size(); i++) {
					// Each person is a map keyed name, tel and range, renamed to link_name,
					// mobile_phone and receiving_range. A key missing from the map yields null,
					// which leaves that field out of the child object.
					Map<String, String> map = user.getPersons().get(i);
					JSONObject child = new JSONObject();
					child.put("link_name", map.get("name"));
					child.put("mobile_phone", map.get("tel"));
					child.put("receiving_range", map.get("range"));
					array.put(child);
				}
				obj.put("staff_list", array);
			}
			// The StringBuilder holds only the JSON text, so the content set here equals
			// obj.toString().
			message.append(obj.toString());
			rp.setContent("" + message.toString());

			String xmlStr = XmlUtils.convertToXml(rp);

			RequestParams reqParams = new RequestParams();
			reqParams.put("content", xmlStr);
			reqParams.put("pointId", LibUtils.getIMEI());

			MySyncHttpClient shc = new MySyncHttpClient();
			shc.post(SystemParams.URL, reqParams);
			CustomMessage cm = shc.getCustomMessage();
			switch (cm.getCode()) {
			case 1:
				rm.setFlag(true);
				rm.setMessage(cm.getMessage());
				break;
			default:
				rm.setFlag(false);
				rm.setMessage(cm.getMessage());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 请求获取用户信息
	 */
	public static ResultMessage getUserInfo(String guid) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			// Only UserGuid is sent. No terminal_id is added here, unlike the inline-built
			// requests in this class.
			obj.put("UserGuid", guid);
			rm = RemoteUitl.requestData("015", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 请求用户轨迹信息
	 */
	public static ResultMessage queryTrajectory(String companyGuid, String logisticCode) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			rp.setCmd("016");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			obj.put("company_guid", companyGuid);
			// The tracking number is sent under LogisticCode alongside company_guid. On success
			// the server's message is passed back as the result text.
			obj.put("LogisticCode", logisticCode);

			rp.setContent(obj.toString() + "");

			String xmlStr = XmlUtils.convertToXml(rp);

			RequestParams reqParams = new RequestParams();
			reqParams.put("content", xmlStr);
			reqParams.put("pointId", LibUtils.getIMEI());

			MySyncHttpClient shc = new MySyncHttpClient();
			shc.post(SystemParams.URL, reqParams);
			CustomMessage cm = shc.getCustomMessage();
			switch (cm.getCode()) {
			case 1:
				rm.setFlag(true);
				rm.setMessage(cm.getMessage());
				break;
			default:
				rm.setFlag(false);
				rm.setMessage(cm.getMessage());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}
	
	/**
	 * 查询统计
	 */
	public static ResultMessage queryStatistical(String guid, String startTime, String endTime) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("guid", guid);
			obj.put("startTime", startTime);
			obj.put("endTime", endTime);
			// This builds the same request as IndexRemote.loadStatistical: command 022 with guid,
			// startTime and endTime.
			rm = RemoteUitl.requestData("022", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}
	
	/**
	 * 查询发件(收件)接口
	 */
	public static ResultMessage acceptAndSendToday(String guid, String type) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("guid", guid);
			obj.put("type", type);
			// This builds the same request as IndexRemote.loadRankPerson: command 023 with guid
			// and type.
			rm = RemoteUitl.requestData("023", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}
}
