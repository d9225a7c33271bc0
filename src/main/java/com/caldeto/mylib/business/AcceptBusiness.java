/*
 * Local waybill queries and deletes against the shared SQLite database, plus one background upload
 * to the remote service. Every where-clause is built as text, with caller values passed through
 * quote, and most lists are ordered newest createTime first. The isSend flag picks scanType '1'
 * when true and '0' otherwise. acceptAndSend reports back through the caller's Handler rather than
 * a return value.
 */
package com.caldeto.mylib.business;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.db.PhotoDB;
import com.caldeto.mylib.db.WaybillDB;
import com.caldeto.mylib.entity.PhotoImage;
import com.caldeto.mylib.entity.Waybill;
import com.caldeto.mylib.remotes.RemoteUitl;

import java.util.List;

import org.json.JSONObject;

public class AcceptBusiness {
	/**
	 * Escapes the value as an SQL string literal. A null value becomes the text 'null', so it
	 * matches that word rather than SQL NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public static int queryWaybillCount(String userId,boolean isSend) {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(quote(userId));
		if(!isSend){
			sb.append(" and ").append("scanType='0'");
		}else{
			sb.append(" and ").append("scanType='1'");
		}
		// The count is taken by loading every matching row and measuring the list; a null result
		// counts as 0.
		List<Waybill> lists = LibUtils.getSQLiteDatabase().query(Waybill.class,true,sb.toString(),null,null,null,null);
		int count = 0;
		if(lists != null){
			count = lists.size();
		}
		return count;
	}

	public static List<Waybill> queryWaybills(String userId, int pageNum,int pageCount,boolean isSend) {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(quote(userId));
		if(!isSend){
			sb.append(" and ").append("scanType='0'");
		}else{
			sb.append(" and ").append("scanType='1'");
		}
		String limit = null;
		//页码从1开始，0为不分页
		if(pageNum != 0 && pageCount != 0){
			limit = pageCount + " offset " + ((pageNum - 1)*pageCount);
		}
		return LibUtils.getSQLiteDatabase().query(Waybill.class, true, sb.toString(),
				null, null, "createTime desc", limit);
	}
	
	public static List<Waybill> queryWaybills(String userId,boolean isSend) {
		return queryWaybills(userId, 0, 0, isSend);
	}
	
	public static Waybill queryWaybillById(String id) {
		List<Waybill> waybills = LibUtils.getSQLiteDatabase().query(Waybill.class, true, "id="+quote(id),
				null, null, "createTime desc", null);
		Waybill wb = null;
		// Returns the first match, or null when the list is empty or null.
		if(waybills != null && waybills.size() > 0){
			wb = waybills.get(0);
		}
		return wb;
	}

	public static boolean saveWaybill(Waybill waybill) {
		return WaybillDB.saveWaybill(waybill);
	}

	public static void savePhotoImage(PhotoImage photoImage) {
		PhotoDB.savePhotoImage(photoImage);
	}
	
	public static boolean deleteWaybill(Waybill waybill) {
		return LibUtils.getSQLiteDatabase().delete(Waybill.class,"id="+quote(waybill.getId()));
	}

	public static List<Waybill> queryWaitUploadWaybill(String userId) {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(quote(userId));
		// Filters on status 0 only, with no paging.
		sb.append(" and ").append("status=0");
		return LibUtils.getSQLiteDatabase().query(Waybill.class, true, sb.toString(),
				null, null, "createTime desc", null);
	}
	
	public static List<Waybill> querySendWaybill(String userId,String type) {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(quote(userId));
		sb.append(" and ").append("type="+quote(type));
		return LibUtils.getSQLiteDatabase().query(Waybill.class, true, sb.toString(),
				null, null, "createTime desc", null);
	}
	
	public static void acceptAndSend(final Handler handler,final Waybill waybill) {
		new Thread(){
			@Override
			public void run(){
				Message msg = new Message();
				try {
					JSONObject param = new JSONObject();
					param.put("guid", waybill.getUserId());
					param.put("createTime", waybill.getCreateTime());
					param.put("type", waybill.getType());
					param.put("waybillId", waybill.getWaybillNo());
					// Uses request code 018. what is 1 on success, or 9 with the server's message
					// on failure. If anything throws, what stays 0 with no obj, but the message is
					// still sent.
					ResultMessage resMsg = RemoteUitl.requestData("018", param);
					if(resMsg.isFlag()){
						msg.what = 1;
					}else{
						msg.what = 9;
						msg.obj = resMsg.getMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
