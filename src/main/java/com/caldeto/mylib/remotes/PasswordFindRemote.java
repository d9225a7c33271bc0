/*
 * Covers phone verification and password change for password recovery. Both methods build an
 * XMLParam request inline with a JSON payload and terminal_id, and post it with the IMEI as
 * pointId. Both map a CustomMessage code of 1 to success and any exception to a false flag.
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

import org.json.JSONObject;

/**
 * 找回密码相关接口
 */
public class PasswordFindRemote {

	/**
	 * 手机号验证
	 */
	public static ResultMessage checkPhone(String tel, String code) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			// This uses the same command and payload as LoginRemote.verificationCode.
			rp.setCmd("011");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			obj.put("moblie_phone", tel);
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
			// On success no message text is copied, so the caller gets flag true with an unset
			// message. Only failures carry the server's text.
			case 1:
				rm.setFlag(true);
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
	 * 请求修改密码
	 */
	public static ResultMessage modifyPassword(User user) {
		ResultMessage rm = new ResultMessage();

		try {
			XMLParam rp = XmlUtils.getXMLparam();
			rp.setCmd("012");

			JSONObject obj = new JSONObject();
			obj.put("terminal_id", CommUtils.getBuildId());
			// All three values come from the User object. A null user throws before any request is
			// sent and returns a false flag.
			obj.put("Phone", user.getPhone());
			obj.put("Password", user.getPassword());
			obj.put("UserGuid", user.getUserGuid());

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
