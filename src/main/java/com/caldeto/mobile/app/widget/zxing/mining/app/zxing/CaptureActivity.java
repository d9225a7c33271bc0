package com.caldeto.mobile.app.widget.zxing.mining.app.zxing;

/**
 * 扫描条码（订单受理用），与 qrcode.CaptureActivity 相同
 */
public class CaptureActivity extends com.caldeto.mobile.app.widget.qrcode.CaptureActivity {
}
