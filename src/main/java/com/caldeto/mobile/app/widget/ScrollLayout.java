package com.caldeto.mobile.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向分页容器：每个子视图占一屏，snapToScreen 切换
 */
public class ScrollLayout extends ViewGroup {

	public interface OnViewChangeListener {
		public void OnViewChange(int view);
	}

	private int curScreen;
	private OnViewChangeListener onViewChangeListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		scrollTo(curScreen * width, 0);
	}

	/** 调用者都关掉滑动翻页，只用 snapToScreen */
	public void setIsScroll(boolean isScroll) {
	}

	public void snapToScreen(int whichScreen) {
		if (whichScreen == curScreen) {
			return;
		}
		curScreen = whichScreen;
		scrollTo(curScreen * getWidth(), 0);
		onViewChangeListener.OnViewChange(curScreen);
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		this.onViewChangeListener = listener;
	}
}
