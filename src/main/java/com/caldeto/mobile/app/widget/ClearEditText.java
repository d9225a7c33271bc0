package com.caldeto.mobile.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		clearDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		showClear();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		showClear();
	}

	private void showClear() {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], isFocused() && length() > 0 ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
