/*
 * Callback for decode outcomes. Success delivers the result, the source and a thumbnail, and
 * failure delivers only the source. It also inherits the result-point callback.
 */
package com.caldeto.mobile.app.widget.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

public interface DecodeListener extends ResultPointCallback {
    public void onDecodeSuccess(Result result, LuminanceSource source, Bitmap thumbBitmap);

    public void onDecodeFailed(LuminanceSource source);
}
