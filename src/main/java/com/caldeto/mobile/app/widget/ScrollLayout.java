package com.caldeto.mobile.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向分页容器：每个子视图占一屏，snapToScreen 切换，允许滑动时左右快滑翻页
 */
public class ScrollLayout extends ViewGroup {

	/** 切换页面的回调 */
	public interface OnViewChangeListener {
		public void OnViewChange(int view);
	}

	private int curScreen;
	private boolean isScroll = true;
	private OnViewChangeListener onViewChangeListener;
	private GestureDetector gestureDetector;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					snapToScreen(curScreen + (velocityX < 0 ? 1 : -1));
				}
				return false;
			}
		});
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

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isScroll) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 是否允许滑动翻页 */
	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	/** 切换到第 whichScreen 页 */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (whichScreen == curScreen) {
			return;
		}
		curScreen = whichScreen;
		scrollTo(curScreen * getWidth(), 0);
		if (onViewChangeListener != null) {
			onViewChangeListener.OnViewChange(curScreen);
		}
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		this.onViewChangeListener = listener;
	}
}
