package com.caldeto.mobile.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.caldeto.mylib.common.SystemParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 文件工具（widget.bimp.FileUtils继承此类）
 */
public class FileUtils {
	public static final String POSTFIX = ".JPEG";

	// 读取文件内容（按字节原样转成字符串）
	public static String readFile(Context context, Uri uri) {
		try {
			InputStream in = new FileInputStream(uri.getPath());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toString("ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 调用者只用来删下载的安装包文件
	public static boolean deleteDirectory(String path) {
		return delFileByUrl(path);
	}

	// 下载文件保存目录
	public static String getSaveFilePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/spb/download/";
	}

	// 去掉路径前的"file://"
	public static String restorePath(String path) {
		return path.replace("file://", "");
	}

	public static boolean delFileByUrl(String path) {
		return new File(path).delete();
	}

	// 保存到 SystemParams.CAMERA_PATH + name + POSTFIX
	public static void saveBitmap(Bitmap bm, String name) {
		BitmapUtil.saveBitmapToFile(bm, SystemParams.CAMERA_PATH + name + POSTFIX, Bitmap.CompressFormat.JPEG);
	}
}
