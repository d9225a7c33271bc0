/*
 * Submits a user application to the server in one blocking call. The applicant's fields go into a
 * JSON object, which is wrapped in brackets as a one-element array. That text becomes the content
 * of an XML parameter, which is posted with the device ID as pointId.
 */
package com.caldeto.mylib.business;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.ApplyUserInfo;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import org.json.JSONObject;

public class ApplyUserBussiness {
	/**
	 * 申请用户-提交
	 * @param aui
	 * @param staffName
	 * @return
	 */
	public static CustomMessage commitApplyUserInfo(ApplyUserInfo aui,String staffName) {
		// Stays null unless the post completes and yields a message.
		CustomMessage cm = null;
		try {
			XMLParam rp = XmlUtils.getXMLparam();
			StringBuilder message = new StringBuilder();
			JSONObject obj = new JSONObject();
			obj.put("staffname", staffName);
			obj.put("guid", aui.getId());
			obj.put("name", aui.getName());
			obj.put("phone", aui.getPhone());
			obj.put("email", aui.getEmail());
			obj.put("address", aui.getAddress());
			obj.put("type", aui.getType());
			obj.put("bank", aui.getBank());
			obj.put("card", aui.getCard());
			obj.put("sub_bank", aui.getSubBank());
			obj.put("card_name", aui.getCardUserName());
			
			obj.put("bank1", aui.getBank1());
			obj.put("card1", aui.getCard1());
			obj.put("bank2", aui.getBank2());
			obj.put("card2", aui.getCard2());
			obj.put("createtime", aui.getCreatetime());
			// The flag is sent as the string "1" or "0", not as a boolean.
			obj.put("handle_back_card", aui.isBackCard() ? "1" :"0");
			message.append("["+obj.toString()+"]");
			rp.setContent(message.toString());
			String xmlStr = XmlUtils.convertToXml(rp);
			RequestParams reqParams = new RequestParams();
			reqParams.put("content",xmlStr);
			// getIMEI throws if LibUtils.initContext has not run. Like any other failure here,
			// that exception is caught and the method returns null.
			reqParams.put("pointId",LibUtils.getIMEI());
			MySyncHttpClient shc = new MySyncHttpClient();
			shc.post(SystemParams.URL, reqParams);
			cm = shc.getCustomMessage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cm;
	}
}
