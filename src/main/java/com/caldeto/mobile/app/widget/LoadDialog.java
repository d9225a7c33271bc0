package com.caldeto.mobile.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.caldeto.mobile.app.R;

/**
 * 加载中对话框：转圈和提示文字
 */
public class LoadDialog extends Dialog {

	public LoadDialog(Context context, String tip, Boolean touchOutside) {
		super(context, R.style.comm_load_dialog);
		setContentView(R.layout.widget_load_dialog);
		((TextView) findViewById(R.id.tvLoadTip)).setText(tip);
		setCanceledOnTouchOutside(touchOutside);
	}
}
