package com.caldeto.mobile.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码的倒计时：计时中按钮不可用并显示剩余秒数，结束后恢复
 */
public class CountTimer extends CountDownTimer {

	private Button button;
	private CharSequence text;

	public CountTimer(long millisInFuture, long countDownInterval, Context context, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
