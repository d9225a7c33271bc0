package com.caldeto.mobile.app.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.widget.UIUtils;
import com.caldeto.mobile.app.widget.pullrefresh.ILoadingLayout.State;

/**
 * 上拉下拉刷新的基类：下拉（或 doPullRefreshing）刷新，上拉或滚动到底部加载更多
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 头部：正在刷新和最后更新时间 */
	private TextView mHeader;
	/** 底部：加载更多的提示，由子类放进可刷新的视图 */
	protected TextView mFooter;
	private T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	private State mPullDownState = State.RESET;
	private State mPullUpState = State.RESET;
	private boolean mScrollLoadEnabled;
	private CharSequence mLastUpdatedLabel = "";
	/** 手指按下的位置和算作拉动的距离 */
	private float mDownY;
	private int mPullDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = UIUtils.dip2px(context, 60);
		mHeader = newTip(context);
		mHeader.setVisibility(View.GONE);
		addView(mHeader);
		mFooter = newTip(context);
		setPullUpState(State.RESET);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	private TextView newTip(Context context) {
		TextView tv = new TextView(context);
		int padding = UIUtils.dip2px(context, 10);
		tv.setPadding(0, padding, 0, padding);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 是否已到顶部，可以下拉刷新 */
	protected abstract boolean isReadyForPullDown();

	/** 是否已到底部，可以上拉加载 */
	protected abstract boolean isReadyForPullUp();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (ev.getY() - mDownY > mPullDistance && isReadyForPullDown()) {
				startPullDown();
			} else if (mDownY - ev.getY() > mPullDistance && mScrollLoadEnabled && isReadyForPullUp()) {
				startPullUp();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isRefreshing() {
		return mPullDownState == State.REFRESHING || mPullUpState == State.REFRESHING;
	}

	private void startPullDown() {
		if (isRefreshing()) {
			return;
		}
		mPullDownState = State.REFRESHING;
		mHeader.setText("正在刷新…\n最后更新：" + mLastUpdatedLabel);
		mHeader.setVisibility(View.VISIBLE);
		mRefreshListener.onPullDownToRefresh(this);
	}

	protected void startPullUp() {
		if (isRefreshing() || mPullUpState == State.NO_MORE_DATA) {
			return;
		}
		setPullUpState(State.REFRESHING);
		mRefreshListener.onPullUpToRefresh(this);
	}

	private void setPullUpState(State state) {
		mPullUpState = state;
		mFooter.setText(state == State.REFRESHING ? "正在加载…" : state == State.NO_MORE_DATA ? "没有更多数据了" : "上拉加载更多");
	}

	/** 调用者都关掉上拉加载（只用滚动加载） */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void onPullDownRefreshComplete() {
		mPullDownState = State.RESET;
		mHeader.setVisibility(View.GONE);
	}

	public void onPullUpRefreshComplete() {
		if (mPullUpState == State.REFRESHING) {
			setPullUpState(State.RESET);
		}
	}

	public void setHasMoreData(boolean hasMoreData) {
		setPullUpState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
	}

	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDown();
			}
		}, delayMillis);
	}
}
