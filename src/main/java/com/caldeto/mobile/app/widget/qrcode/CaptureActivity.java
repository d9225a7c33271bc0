package com.caldeto.mobile.app.widget.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.widget.qrcode.camera.PreviewFrameShotListener;
import com.caldeto.mobile.app.widget.qrcode.decode.DecodeListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描条码、二维码：相机预览的每一帧（NV21）用 zxing 解码，成功后返回 "result" 并关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		PreviewFrameShotListener, DecodeListener {

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_capture);
		((SurfaceView) findViewById(R.id.svCapturePreview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		onPreviewFrame(data, camera.getParameters().getPreviewSize());
	}

	/** 解码一帧预览：先按原方向，找不到再转 90 度（竖屏拿着的一维条码） */
	@Override
	public void onPreviewFrame(byte[] data, Size size) {
		int w = size.width;
		int h = size.height;
		LuminanceSource source = new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false);
		Result result = decode(source);
		if (result == null) {
			byte[] rotated = new byte[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					rotated[x * h + h - 1 - y] = data[y * w + x];
				}
			}
			source = new PlanarYUVLuminanceSource(rotated, h, w, 0, 0, h, w, false);
			result = decode(source);
		}
		if (result != null) {
			onDecodeSuccess(result, source, null);
		} else {
			onDecodeFailed(source);
		}
	}

	private Result decode(LuminanceSource source) {
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	@Override
	public void onDecodeSuccess(Result result, LuminanceSource source, Bitmap thumbBitmap) {
		setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
		finish();
	}

	@Override
	public void onDecodeFailed(LuminanceSource source) {
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
	}
}
