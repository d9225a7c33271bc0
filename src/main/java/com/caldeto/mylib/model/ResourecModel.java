/*
 * Reads and writes user-resource, resource and image-cache rows through the shared database from
 * LibUtils.getSQLiteDatabase(). Each lookup builds a where clause with ? placeholders and passes
 * the values as trailing arguments in placeholder order.
 */
package com.caldeto.mylib.model;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Image;
import com.caldeto.mylib.entity.Resourec;
import com.caldeto.mylib.entity.UserResourec;

import java.util.List;

/**
 * 资源表功能定义
 */
public class ResourecModel {

	/**
	 * 更新或新增用户资源
	 * 
	 * @param ur
	 * @param isUpdate
	 *            boolean
	 */
	public static void updateUserResourec(UserResourec ur, boolean isUpdate) {
		// No lookup happens here, so the caller must know whether the row exists; true runs an
		// update, false an insert.
		if (isUpdate)
			LibUtils.getSQLiteDatabase().update(ur);
		else
			LibUtils.getSQLiteDatabase().insert(ur);
	}

	/**
	 * 获取用户资源
	 * 
	 * @param userid
	 * @param resid
	 * @return UserResourec
	 */
	public static UserResourec getUserResourec(String userid, String resid) {
		StringBuilder sbchild = new StringBuilder();
		sbchild.append("userid=?");
		sbchild.append(" and ");
		sbchild.append("resid=?");
		List<UserResourec> urList = LibUtils.getSQLiteDatabase().query(UserResourec.class, true, sbchild.toString(), null, null, null, null, userid, resid);
		// Only the first matching row is returned; no match or a null list gives null.
		if (urList != null && urList.size() > 0) {
			return urList.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * 按状态获取用户资源
	 * 
	 * @param userid
	 * @param status
	 * @return List<UserResourec>
	 */
	public static List<UserResourec> getUserResourec(String userid,int status){
		StringBuilder sb = new StringBuilder();
		sb.append("userid=?");
		sb.append(" and ");
		// The int status goes straight into the clause as a quoted literal, e.g. 2 gives
		// status='2', so userid is the only bound argument.
		sb.append("status='").append(status).append("'");
		return LibUtils.getSQLiteDatabase().query(UserResourec.class, true, sb.toString(), null, null, "resid", null, userid);
	}

	/**
	 * 通过主键ID获取资源
	 * 
	 * @param id
	 * @return Resourec
	 */
	public static Resourec getResourecsById(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("id=?");
		List<Resourec> list = LibUtils.getSQLiteDatabase().query(Resourec.class, true, sb.toString(), null, null, null, null, id);
		if (list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	/**
	 * 按父ID查询资源（排除ID为999的资源）
	 * 
	 * @param parentid
	 * @return List<Resourec>
	 */
	public static List<Resourec> getResourecsByParentid(String parentid) {
		StringBuilder sb = new StringBuilder();
		sb.append("id!='999'");
		// With an empty parentid the empty args array leaves only the id filter, so every resource
		// except id 999 is returned.
		String[] args = {};
		if (!StringUtils.isEmpty(parentid)) {
			sb.append(" and ");
			sb.append(" parentid=?");
			args = new String[] { parentid };
		}

		return LibUtils.getSQLiteDatabase().query(Resourec.class, true, sb.toString(), null, null, null, null, args);
	}
	
	/**
	 * 查询图片缓存信息
	 * 
	 * @param id
	 * @return Image
	 */
	public static Image queryImage(String id) {
		// Same first-row-or-null rule as the other single-row lookups.
		List<Image> imgList = LibUtils.getSQLiteDatabase().query(Image.class, true, "id=?", null, null, null, null, id);
		if (imgList != null && imgList.size() > 0) {
			return imgList.get(0);
		} else {
			return null;
		}
	}
}
