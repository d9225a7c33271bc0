/*
 * Callback that receives one raw camera preview frame along with its size.
 */
package com.caldeto.mobile.app.widget.qrcode.camera;

import android.hardware.Camera.Size;

public interface PreviewFrameShotListener {
    public void onPreviewFrame(byte[] data, Size size);
}
