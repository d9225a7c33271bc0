package com.caldeto.mobile.app.widget.bimp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：按 2 的倍数缩小，直到宽高都不超过 MAX_SIZE
 */
public class Bimp {

	private static final int MAX_SIZE = 1000;

	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > MAX_SIZE || options.outHeight / options.inSampleSize > MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
