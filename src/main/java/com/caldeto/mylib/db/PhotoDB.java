/*
 * Saves, finds, updates and removes PhotoImage rows in the local SQLite store. Rows are looked up
 * or deleted by fid, by the object itself, or by the commitd column.
 */
package com.caldeto.mylib.db;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.PhotoImage;

import java.util.List;

/**
 * 图片信息
 */
public class PhotoDB {

	/**
	 * 保存图片信息到本地库
	 * 
	 * @param photoImage
	 * @return
	 */
	public static boolean savePhotoImage(PhotoImage photoImage) {
		return LibUtils.getSQLiteDatabase().insert(photoImage);
	}

	/**
	 * 查询图片信息
	 * 
	 * @param fid
	 * @return
	 */
	public static List<PhotoImage> queryPhotoImageList(String fid) {
		return LibUtils.getSQLiteDatabase().query(PhotoImage.class, true, "fid=" + quote(fid), null, null, null, null);
	}

	/**
	 * 按照fid删除指定图片
	 * 
	 * @param fid
	 */
	public static void deletePhotoByFid(String fid) {
		// Removes every row that has this fid, not just one. deletePhoto instead hands the object
		// itself to the database helper.
		LibUtils.getSQLiteDatabase().delete(PhotoImage.class, "fid=" + quote(fid));
	}

	/**
	 * 删除图片
	 * 
	 * @param photoImage
	 */
	public static void deletePhoto(PhotoImage photoImage) {
		LibUtils.getSQLiteDatabase().delete(photoImage);
	}

	/**
	 * 查询所有图片,未上传成功的
	 * 
	 * @return
	 */
	public static List<PhotoImage> queryAllPhotoImagesNoCommitd() {
		// Compares commitd with the quoted text 'false', so it matches only rows where that column
		// equals this literal.
		return LibUtils.getSQLiteDatabase().query(PhotoImage.class, true, "commitd='false'", null, null, null, null);
	}

	/**
	 * 更新图片信息
	 * 
	 * @param photo
	 */
	public static void updatePhotoImage(PhotoImage photo) {
		LibUtils.getSQLiteDatabase().update(photo);
	}

	/**
	 * Quotes the value for the SQL text and doubles any embedded single quote, so a'b becomes
	 * 'a''b'. A null value becomes 'null'.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

}
