/*
 * Starts home-screen network requests, each on its own new thread, and hands results back through
 * the caller's Handler so the handler's own thread receives them. Each loader calls a remote,
 * checks its flag, turns the JSON reply into entity objects and sends one Message whose what is 1
 * on success. The failure codes differ per method, and submitCID reports nothing back.
 */
package com.caldeto.mylib.business;

import android.os.Handler;
import android.os.Message;

import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.Rank;
import com.caldeto.mylib.entity.RankPerson;
import com.caldeto.mylib.entity.Stipple2;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultOrders;
import com.caldeto.mylib.remotes.IndexRemote;
import com.caldeto.mylib.remotes.OrderRemote;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexBusiness {
	/**
	 * Fire-and-forget: posts command 2002 with OnlineType 1 and the client ID as a JSON body, then
	 * logs the reply text. Any error is swallowed and the caller gets no result.
	 */
	public static void submitCID(final String account,final String cid){
		new Thread(){
			public void run(){
				try {
					MySyncHttpClient shc = new MySyncHttpClient();
					JSONObject jobj = new JSONObject();
					jobj.put("UserName", account);
					jobj.put("OnlineType", 1);
					jobj.put("ClientId", cid);
					jobj.put("ReqCMD", "2002");
					CustomMessage cm = shc.post(SystemParams.URL_USER,jobj.toString());
					CommUtils.log("cm2002="+cm.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	/**
	 * 获取首页订单数据
	 * @param handler
	 * @param user
	 */
	public static void loadData(final Handler handler ,final User user) {
		// A null user returns at once and no message is ever sent, so the caller must not wait for
		// one.
		if(user == null)
			return;
		new Thread() {
			@Override
			public synchronized void run() {
				try {
					Message msg = new Message();
					// The arguments "0", 1 and 50 are fixed literals, so every call requests the
					// same slice.
					ResultMessage resMsg = OrderRemote.getOrders(user.getUserGuid(),"0",1,50);
					if (resMsg.isFlag()) {
						ResultOrders resultOrders = OrderBusiness.convertJson(resMsg.getMessage());
						// A reply that convertJson cannot turn into ResultOrders is reported as
						// code 2 with "没有记录". This is the same code used for server failure and
						// for exceptions.
						if(resultOrders != null){
							msg.what = 1;
							msg.obj = resultOrders;
						}else{
							msg.what = 2;
							msg.obj = "没有记录";
						}
					} else {
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
					// Exactly one message is sent per call; if anything throws, a fixed failure
					// text replaces it.
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(2, "操作失败，请稍后再试。"));
				}
			}
		}.start();
	}
	
	/**
	 * 查询网点列表
	 * @param handler
	 * @param companyGuid
	 * @param area
	 * @param keyword
	 */
	public static void queryHeader(final Handler handler, final String companyGuid, final String area, final String keyword){
		new Thread(){
			@Override
			public synchronized void run(){
				try {
					Message msg = new Message();
					ResultMessage resMsg = IndexRemote.queryHeader(companyGuid,area,keyword);
					if (resMsg.isFlag()) {
						JSONArray array = JsonUtils.parseJsonArray(resMsg.getMessage());
						// A null or empty array is reported as code 2 with the server's message,
						// while an exception is reported as 9, so callers must handle both codes.
						if(array != null && array.length() > 0){
							List<Stipple2>  stippleList= new ArrayList<>();
							for(int i=0 ; i<array.length() ; i++){
								// The cast expects every array element to be an object; anything
								// else throws and becomes code 9.
								JSONObject jsonObj = (JSONObject) array.get(i);
								Stipple2 stipple = new Stipple2();
								stipple.setExpName(JsonUtils.getString(jsonObj, "expName"));
								stipple.setSiteName(JsonUtils.getString(jsonObj, "siteName"));
								stipple.setArea(JsonUtils.getString(jsonObj, "area"));
								stipple.setTel(JsonUtils.getString(jsonObj, "tel"));
								stipple.setName(JsonUtils.getString(jsonObj, "name"));
								stipple.setScope(JsonUtils.getString(jsonObj, "scope"));
								stipple.setNoScope(JsonUtils.getString(jsonObj, "noScope"));
								stippleList.add(stipple);
							}
							msg.what = 1;
							msg.obj = stippleList;
						}else{
							msg.what = 2;
							msg.obj = resMsg.getMessage();
						}
					}else{
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(9, "操作失败，请稍后再试。"));
				}
			}
		}.start();
	}
	
	/**
	 * 加载单量统计
	 * @param handler
	 * @param guid
	 * @param startTime
	 * @param endTime
	 */
	public static void loadStatistical(final Handler handler,final String guid,final String startTime,final String endTime) {
		new Thread(){
			@Override
			public synchronized void run(){
				try {
					Message msg = new Message();
					ResultMessage resMsg = IndexRemote.loadStatistical(guid,startTime,endTime);
					if(resMsg.isFlag()){
						// acceptNum is read with getString, while the other counts are read with
						// getJsonString; all are stored as strings on Rank.
						JSONObject jobj = JsonUtils.parseJsonObject(resMsg.getMessage());
						Rank rank = new Rank();
						rank.setAcceptNum(JsonUtils.getString(jobj, "acceptNum"));
						rank.setSendNum(JsonUtils.getJsonString(jobj, "sendNum"));
						rank.setOrderCount(JsonUtils.getJsonString(jobj, "orderCount"));
						rank.setOrderConfirmNum(JsonUtils.getJsonString(jobj,"orderConfirmNum"));
						rank.setOrderRejectNum(JsonUtils.getJsonString(jobj,"orderRejectNum"));
						rank.setOrderTimeoutNum(JsonUtils.getJsonString(jobj,"orderTimeoutNum"));
						msg.what = 1;
						msg.obj = rank;
					}else{
						// Any flagged failure is reported as "没有记录", and the server's own message
						// is dropped.
						msg.what = 9;
						msg.obj = "没有记录";
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(9, "操作失败，请稍后再试。"));
				}
			}
		}.start();
	}
	
	/**
	 * 加载个人排名
	 * @param handler
	 * @param guid
	 * @param type
	 */
	public static void loadRankPerson(final Handler handler,String guid,String type) {
		new Thread(){
			@Override
			public void run(){
				try {
					Message msg = new Message();
					ResultMessage resMsg = IndexRemote.loadRankPerson(guid,type);
					if(resMsg.isFlag()){
						JSONObject jobj = JsonUtils.parseJsonObject(resMsg.getMessage());
						RankPerson rankPerson = new RankPerson();
						rankPerson.setMyRank(JsonUtils.getString(jobj,"rank"));
						rankPerson.setType(JsonUtils.getString(jobj,"type"));
						JSONArray array = JsonUtils.getJSONArray(jobj,"data");
						// ranks is left unset when data is missing or empty, so consumers may
						// receive a RankPerson with no list.
						if(array != null && array.length() > 0){
							List<Map<String, String>> ranks = new ArrayList<>();
							
							for(int i = 0 ; i< array.length() ; i++){
								JSONObject rankObj = (JSONObject) array.get(i);
								Map<String, String> map = new HashMap<>();
								map.put("name", JsonUtils.getString(rankObj,"name"));
								map.put("number", JsonUtils.getString(rankObj,"number"));
								map.put("url", JsonUtils.getString(rankObj,"url"));
								ranks.add(map);
							}
							rankPerson.setRanks(ranks);
						}
						// type picks the code: containing "0" gives 2, otherwise containing "1"
						// gives 3. The checks run in that order, so "10" gives 2. With neither
						// digit, what stays 0.
						if(type.contains("0")){
							msg.what = 2;
						}else if(type.contains("1")){
							msg.what = 3;
						}
						msg.obj = rankPerson;
					}else{
						msg.what = 9;
						msg.obj = "没有记录";
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(9, "操作失败，请稍后再试。"));
				}
			}
		}.start();
	}
}
