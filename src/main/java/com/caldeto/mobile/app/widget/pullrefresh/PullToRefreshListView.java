package com.caldeto.mobile.app.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上拉下拉刷新的 ListView：允许滚动加载时，滚动到底部即加载更多
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/** 加载更多：滚动回调在列表布局中，放到布局之后执行 */
	private Runnable loadMore = new Runnable() {
		@Override
		public void run() {
			startPullUp();
		}
	};

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		// 调用者都打开滚动加载
		super.setScrollLoadEnabled(scrollLoadEnabled);
		getRefreshableView().addFooterView(mFooter, null, false);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 列表滚动过且已显示到最后一项（底部提示）
		if (isScrollLoadEnabled() && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			removeCallbacks(loadMore);
			post(loadMore);
		}
	}
}

