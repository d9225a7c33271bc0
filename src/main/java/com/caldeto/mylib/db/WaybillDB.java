/*
 * Stores and reads waybill-related records in the local SQLite store: Waybill, WaybillInfo,
 * WaybillOther, WaybillWaitTake, Buys, StraightBack and QuestionOrder. The methods that take a
 * where string pass it to the database helper unchanged. The methods that take a single id, fid or
 * card_no build the condition themselves, using quote. Single-record lookups take the first
 * element of the result list and return null when the list is null or empty.
 */
package com.caldeto.mylib.db;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.Buys;
import com.caldeto.mylib.entity.QuestionOrder;
import com.caldeto.mylib.entity.StraightBack;
import com.caldeto.mylib.entity.Waybill;
import com.caldeto.mylib.entity.WaybillInfo;
import com.caldeto.mylib.entity.WaybillOther;
import com.caldeto.mylib.entity.WaybillWaitTake;

import java.util.List;

/**
 * 运单业务信息类
 */
public class WaybillDB {

	/**
	 * 查询指定运单
	 * 
	 * @param id
	 * @return
	 */
	public static Waybill queryById(String id) {
		// Builds the condition id='value' and reuses query, so any row order the helper gives
		// decides which match is first.
		List<Waybill> wbs=query("id=" + quote(id));
		if(wbs!=null&&wbs.size()>0){
			return wbs.get(0);
		}else{
			return null;
		}
		
	}

	/**
	 * 查询指定运单
	 * 
	 * @param where
	 * @return
	 */
	public static List<Waybill> query(String where) {
		// The where text is used as given, so callers must quote any string values themselves.
		return LibUtils.getSQLiteDatabase().query(Waybill.class, true, where, null, null, null, null);
	}

	/**
	 * 保存本地运单数据
	 * 
	 * @param waybill
	 */
	public static boolean saveWaybill(Waybill waybill) {
		return LibUtils.getSQLiteDatabase().insert(waybill);
	}

	/**
	 * 更新本地运单数据
	 * 
	 * @param waybill
	 */
	public static boolean updateWaybill(Waybill waybill) {
		return LibUtils.getSQLiteDatabase().update(waybill);
	}

	/**
	 * 保存买东西
	 * 
	 * @param buys
	 * @return
	 */
	public static boolean saveBuys(Buys buys) {
		return LibUtils.getSQLiteDatabase().insert(buys);
	}

	/**
	 * 保存运单的详细信息
	 * 
	 * @param waybillInfo
	 * @return
	 */
	public static boolean saveWaybillInfo(WaybillInfo waybillInfo) {
		return LibUtils.getSQLiteDatabase().insert(waybillInfo);
	}

	/**
	 * 获取运单的详细信息
	 * 
	 * @param fid
	 * @return
	 */
	public static WaybillInfo queryWaybillInfo(String fid) {
		// Returns the first WaybillInfo whose fid matches, or null when the list is null or empty.
		List<WaybillInfo> wbis=LibUtils.getSQLiteDatabase().query(WaybillInfo.class, true, "fid=" + quote(fid), null, null, null, null);
		if(wbis!=null&&wbis.size()>0){
			return wbis.get(0);
		}else{
			return null;
		}
		
	}

	/**
	 * 保存其他运单信息,带运单类型
	 * 
	 * @param waybillOther
	 * @return
	 */
	public static boolean saveWaybillOther(WaybillOther waybillOther) {
		return LibUtils.getSQLiteDatabase().insert(waybillOther);
	}

	/**
	 * 保存待揽运单信息
	 * 
	 * @param waybillWaitTake
	 * @return
	 */
	public static boolean saveWaybillWaitTake(WaybillWaitTake waybillWaitTake) {
		return LibUtils.getSQLiteDatabase().insert(waybillWaitTake);
	}

	/**
	 * 删除所有待揽运单
	 * 
	 * @return
	 */
	public static boolean deleteWaybillWaitTakeAll() {

		// A null condition is passed, which is how this method asks for every WaybillWaitTake row.
		return LibUtils.getSQLiteDatabase().delete(WaybillWaitTake.class, null);

	}

	/**
	 * 删除指定类型的所有其他运单
	 * 
	 * @param type
	 * @return
	 */
	public static boolean deleteWaybillOtherAll(int type) {

		// The int is joined without quotes, so type 3 gives the condition type=3.
		return LibUtils.getSQLiteDatabase().delete(WaybillOther.class, "type=" + type);

	}

	/**
	 * 获取待揽快件列表
	 * 
	 * @return
	 */
	public static List<WaybillWaitTake> queryWaybillWaitTakeList() {
		return LibUtils.getSQLiteDatabase().query(WaybillWaitTake.class, true, null, null, null, null, null);
	}

	/**
	 * 获取其他快件列表
	 * 
	 * @param type
	 * @return
	 */
	public static List<WaybillOther> queryWaybillOtherList(int type) {
		return LibUtils.getSQLiteDatabase().query(WaybillOther.class, true, "type=" + type, null, null, null, null);
	}

	/**
	 * 直接反馈
	 * 
	 * @param straightBack
	 * @return
	 */
	public static boolean saveStraightBack(StraightBack straightBack) {
		// Finds every stored feedback with the same card_no so that it can be removed before the
		// insert. After the save, one row for this card_no remains from this call.
		List<StraightBack> straightBackList=WaybillDB.queryStraightBack("card_no="+quote(straightBack.getCard_no()));
		if((straightBackList!=null)&&(straightBackList.size()>0)){
			//进行删除
			for(StraightBack sBack:straightBackList){
				LibUtils.getSQLiteDatabase().delete(sBack);
			}
					
		}
		// The result reflects only this insert. The results of the deletes above are ignored.
		return LibUtils.getSQLiteDatabase().insert(straightBack);
	}

	/**
	 * 直接反馈
	 * 
	 * @param where
	 * @return
	 */
	public static List<StraightBack> queryStraightBack(String where) {
		return LibUtils.getSQLiteDatabase().query(StraightBack.class, true, where, null, null, null, null);
	}

	/**
	 * 保存异常反馈
	 * 
	 * @param questionOrder
	 * @return
	 */
	public static boolean saveQuestionOrder(QuestionOrder questionOrder) {
		return LibUtils.getSQLiteDatabase().insert(questionOrder);
	}

	/**
	 * 删除异常反馈
	 * 
	 * @param questionOrder
	 * @return
	 */
	public static boolean deleteQuestionOrder(QuestionOrder questionOrder) {
		// Deletes by the id column of the given object, so only id needs to be set on it.
		return LibUtils.getSQLiteDatabase().delete(QuestionOrder.class, "id=" + quote(questionOrder.getId()));
	}

	/**
	 * 更新异常反馈
	 * 
	 * @param questionOrder
	 * @return
	 */
	public static boolean updateQuestionOrder(QuestionOrder questionOrder) {
		return LibUtils.getSQLiteDatabase().update(questionOrder);
	}

	/**
	 * 查询异常反馈,按时间倒序
	 * 
	 * @param where
	 * @return
	 */
	public static List<QuestionOrder> queryQuestionOrder(String where) {
		// Same as the other where-based queries, except that "time desc" is passed as the ordering
		// argument.
		return LibUtils.getSQLiteDatabase().query(QuestionOrder.class, true, where, null, null, "time desc", null);
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so a'b becomes 'a''b'. A null
	 * value becomes 'null'.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
