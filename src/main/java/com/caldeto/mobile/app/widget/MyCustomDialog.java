package com.caldeto.mobile.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldeto.mobile.app.R;

/**
 * 自定义对话框：内容视图由调用者给出，下方是确定、取消按钮
 */
public class MyCustomDialog extends Dialog {

	public MyCustomDialog(Context context) {
		super(context, R.style.comm_load_dialog);
	}

	public static class Builder {
		private Context context;
		private View contentView;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public MyCustomDialog create() {
			MyCustomDialog dialog = new MyCustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.widget_custom_dialog, null);
			// 同一个内容视图会被多次使用，先从上一个对话框中取下
			if (contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			((ViewGroup) layout.findViewById(R.id.llDialogContent)).addView(contentView);
			// 调用者或给出确定、取消两个按钮，或一个也不给
			if (positiveText == null) {
				layout.findViewById(R.id.llDialogButtons).setVisibility(View.GONE);
			} else {
				setButton(dialog, (Button) layout.findViewById(R.id.btnDialogPositive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
				setButton(dialog, (Button) layout.findViewById(R.id.btnDialogNegative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final MyCustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
