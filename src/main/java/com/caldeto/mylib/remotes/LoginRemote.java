/*
 * Handles login and password-reset calls. login goes through RemoteUitl.requestData; the other
 * three build their request inline. They put a JSON payload with terminal_id into an XMLParam
 * under a command code, convert it to XML and post it to SystemParams.URL as the form fields
 * content and pointId. The CustomMessage read back from the client is then mapped onto a
 * ResultMessage. Every method catches its exceptions and reports them as a false flag.
 */
package com.caldeto.mylib.remotes;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 用户登录注册
 */
public class LoginRemote {

	/**
	 * 登录
	 */
	public static ResultMessage login(String phone, String password) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			// Credentials go under the keys UserName and Password. No terminal_id is added here,
			// unlike the inline-built requests below.
			obj.put("UserName", phone);
			obj.put("Password", password);
			rm = RemoteUitl.requestData("009", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 获取密码验证码
	 */
	public static ResultMessage getPasswordCode(String phone) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			rp.setCmd("010");

			JSONObject obj = new JSONObject();
			// terminal_id comes from CommUtils.getBuildId() and travels inside the JSON, while the
			// IMEI travels separately as the pointId form field.
			obj.put("terminal_id", CommUtils.getBuildId());
			obj.put("UserName", phone);

			rp.setContent(obj.toString() + "");

			// The JSON text becomes the content of the XMLParam, so the server receives JSON
			// nested inside XML inside a form post.
			String xmlStr = XmlUtils.convertToXml(rp);

			RequestParams reqParams = new RequestParams();
			reqParams.put("content", xmlStr);
			reqParams.put("pointId", LibUtils.getIMEI());

			MySyncHttpClient shc = new MySyncHttpClient();
			shc.post(SystemParams.URL, reqParams);
			// The reply is read right after post returns, so post must complete the exchange
			// before returning for cm to hold this request's answer.
			CustomMessage cm = shc.getCustomMessage();
			// Only code 1 counts as success; every other code gives a false flag. The server's
			// message is copied in both branches so the caller can show it either way.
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
	 * 验证密码验证码
	 */
	public static ResultMessage verificationCode(String phone, String code) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			rp.setCmd("011");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			// The phone number goes under the key moblie_phone as written. The command and payload
			// match PasswordFindRemote.checkPhone, but this method also copies the message on
			// success.
			obj.put("moblie_phone", phone);
			obj.put("verification_code", code);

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
	 * 修改密码
	 */
	public static ResultMessage modifyPassword(String guid, String phone, String password) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			rp.setCmd("012");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			// The user guid and the phone are both sent with the new password.
			// PasswordFindRemote.modifyPassword sends the same command and keys, taken from a User
			// instead.
			obj.put("UserGuid", guid);
			obj.put("Phone", phone);
			obj.put("Password", password);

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
}
