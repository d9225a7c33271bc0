package com.caldeto.mobile.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 圆角图片
	 * @param roundPx 圆角半径
	 * @param margin 图片四周留白
	 */
	public static Bitmap getRoundCornerImage(Bitmap bitmap, int roundPx, int margin) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static boolean saveBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				return bitmap.compress(format, 100, out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
