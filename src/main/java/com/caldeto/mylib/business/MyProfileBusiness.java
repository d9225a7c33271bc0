/*
 * Fetches a user's profile on a new thread and sends it to the caller's Handler. A successful
 * reply is copied field by field from the JSON object into a User, including a nested staff list.
 * A failed reply sends code 8 with the server's message.
 */
package com.caldeto.mylib.business;

import android.os.Handler;
import android.os.Message;

import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.PersoncenterRemote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileBusiness {
	public static void getUserInfo(final Handler handler,final String guid){
		new Thread(){ 
			// Nothing outside the staff-list block catches exceptions. An unchecked exception from
			// the remote call or the top-level parsing ends the thread before any message is sent.
			public synchronized void run(){
				Message msg = new Message();
				ResultMessage resMsg = PersoncenterRemote.getUserInfo(guid);
				if(resMsg.isFlag()){
					User user = new User();
					// Code 1 is fixed before parsing starts, so the result code depends only on
					// the reply flag.
					msg.what = 1;
					JSONObject jobj = JsonUtils.parseJsonObject(resMsg.getMessage());
					user.setAccount(JsonUtils.getString(jobj, "user_name"));
					// The top-level key is moblie_phone, while staff entries use mobile_phone;
					// each must match the server's key exactly.
					user.setPhone(JsonUtils.getString(jobj, "moblie_phone"));
					user.setName(JsonUtils.getString(jobj, "link_name"));
					user.setTel(JsonUtils.getString(jobj, "link_tel"));
					user.setRoseid(JsonUtils.getString(jobj, "rose_id"));
					user.setImageUrl(JsonUtils.getString(jobj, "user_imgUrl"));
					user.setUserGuid(JsonUtils.getString(jobj, "user_guid"));
					user.setCompanyid(JsonUtils.getString(jobj, "company_guid"));
					user.setCompanyName(JsonUtils.getString(jobj, "company_name"));
					user.setProvinceid(JsonUtils.getString(jobj, "province_id"));
					user.setCityid(JsonUtils.getString(jobj, "city_id"));
					user.setAreaid(JsonUtils.getString(jobj, "area_id"));
					user.setAreaName(JsonUtils.getString(jobj, "area_name"));
					user.setPointid(JsonUtils.getString(jobj, "point_guid"));
					user.setPointname(JsonUtils.getString(jobj, "point_name"));
					user.setPointaddress(JsonUtils.getString(jobj, "point_address"));
					user.setWorkTime(JsonUtils.getString(jobj, "work_time"));
					user.setSendRang(JsonUtils.getString(jobj, "send_rang"));
					user.setIsCollection(JsonUtils.getString(jobj, "isCollection"));
					user.setReceivePower(JsonUtils.getString(jobj, "receivePower"));
					user.setIsDirectPayoff(JsonUtils.getString(jobj, "isDirectPayoff"));
					user.setComplainTel(JsonUtils.getString(jobj, "complain_tel"));
					user.setPickupTel(JsonUtils.getString(jobj, "pickup_tel"));
					user.setPickupcodTel(JsonUtils.getString(jobj, "pickupcod_tel"));
					user.setDispatchTel(JsonUtils.getString(jobj, "dispatch_tel"));
					user.setDispatchcodTel(JsonUtils.getString(jobj, "dispatchcod_tel"));
					user.setIsCertificate(JsonUtils.getString(jobj, "is_certificate"));
					
					// staff_list arrives as text and is parsed again as a JSON array. An empty
					// string skips this step, and persons stays unset.
					String personStr = JsonUtils.getJsonString(jobj, "staff_list");
						try {
							if(!StringUtils.isEmpty(personStr)){
								JSONArray objArray = JsonUtils.parseJsonArray(personStr);
							if(objArray != null && objArray.length() > 0){
								List<Map<String, String>> list = new ArrayList<Map<String,String>>();
								for(int i =0 ;i < objArray.length() ;i ++){
								JSONObject pobj = objArray.getJSONObject(i);
								Map<String, String> map = new HashMap<>();
								// Each staff entry keeps only link_name, stored as name, and
								// mobile_phone, stored as phone.
								map.put("name", JsonUtils.getString(pobj, "link_name"));
								map.put("phone", JsonUtils.getString(pobj, "mobile_phone"));
								list.add(map);
							}
								user.setPersons(list);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					msg.obj = user;
				}else{
					msg.what = 8;
					msg.obj = resMsg.getMessage();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
