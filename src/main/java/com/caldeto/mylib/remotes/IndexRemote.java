/*
 * Builds JSON request bodies for three home-screen queries and passes each one to
 * RemoteUitl.requestData under a fixed command code. The ResultMessage it gets back is returned
 * unchanged. None of these methods throws: any exception is printed and becomes a ResultMessage
 * with a false flag, so callers must check the flag.
 */
package com.caldeto.mylib.remotes;

import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;

import org.json.JSONObject;

/**
 * 首页
 */
public class IndexRemote {

	/**
	 * 首页推文头条
	 */
	public static ResultMessage queryHeader(String companyGuid, String area, String keyword) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("company_guid", companyGuid);
			obj.put("area", area);
			// keyword is optional. When StringUtils.isEmpty reports it empty, the key is left out
			// of the request rather than sent blank, while company_guid and area are always set.
			if (!StringUtils.isEmpty(keyword)) {
				obj.put("keyword", keyword);
			}
			rm = RemoteUitl.requestData("021", obj);
		} catch (Exception e) {
			e.printStackTrace();
			// Reaching here means requestData never returned a value, so rm is still the message
			// created above. Only its flag is set and its message text is left unset.
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 查询统计
	 */
	public static ResultMessage loadStatistical(String guid, String startTime, String endTime) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("guid", guid);
			obj.put("startTime", startTime);
			obj.put("endTime", endTime);
			rm = RemoteUitl.requestData("022", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 查询排名
	 */
	public static ResultMessage loadRankPerson(String guid, String type) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("guid", guid);
			obj.put("type", type);
			rm = RemoteUitl.requestData("023", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

}
