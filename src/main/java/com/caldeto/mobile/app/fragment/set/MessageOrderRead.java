/*
 * Shows a paged list of order reminders fetched with state "1", revealing the fetched items to the
 * list in slices of mLoadDataCount. A pull-down resets all paging state and requests page 1
 * through PersoncenterBusiness.queryOrderHelper, whose result arrives in handler as message 1,
 * while failures arrive as message 2. A scroll-load either reveals the next slice already held in
 * roh through getData, or requests the next server page of pageSize and merges it into roh. roh
 * holds every fetched item, mListItems holds the visible prefix of them, and mCurIndex counts that
 * prefix. Tapping an item marks it read and opens MessageOrderDetail.
 */
package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.MessageOrderHelperListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.pullrefresh.PullToRefreshBase;
import com.caldeto.mobile.app.widget.pullrefresh.PullToRefreshListView;
import com.caldeto.mylib.business.PersoncenterBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.entity.OrderHelper;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultOrderHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 已读订单提醒
 */
public class MessageOrderRead extends BaseFragment {

	private MessageOrderHelperListAdapter adapter;
	private PullToRefreshListView mPullListView;
	private ListView mListView;

	/**
	 * 1-based server page last requested; the handler steps it back when a request fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Accumulated query result; for pages after the first, its order list is the merge of every
	 * page fetched so far.
	 */
	private ResultOrderHelper roh;
	/**
	 * Visible items, always a prefix of roh's list; the adapter wraps this same list, so appends
	 * only need notifyDataSetChanged.
	 */
	private LinkedList<OrderHelper> mListItems;

	/**
	 * True while the current load is a first-page load, which makes getData skip appending a
	 * slice.
	 */
	private boolean mIsStart = true;
	private static final int mLoadDataCount = 8;
	/**
	 * Number of roh items copied into mListItems so far, and so the index of the next item to
	 * reveal.
	 */
	private int mCurIndex = 0;
	private TextView tvMessage;
	private static final String ORDER_STATE_1 = "1";
	/**
	 * Sent as the query's state filter and also tells the adapter whether this is the state-1
	 * list.
	 */
	String state = ORDER_STATE_1;// 未读页(MessageOrderNoRead)为"0"
	private View rootView;

	public MessageOrderRead() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused across view re-creation; it must be detached from its old parent
		// because a view can only have one parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.comm_list_no_top2, null);
			initView(rootView);
		}
		return rootView;
	}

	private void initView(View rootView) {
		tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
		mPullListView = (PullToRefreshListView) rootView
				.findViewById(R.id.list_view);
		// The message shows until a result arrives, and updateAdapter hides it when there are
		// items.
		tvMessage.setVisibility(View.VISIBLE);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		// The first page reveals at most mLoadDataCount (8) items.
		mCurIndex = mLoadDataCount;
		mListView = mPullListView.getRefreshableView();

		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is used directly as an index into mListItems.
						OrderHelper oh = mListItems.get(position);
						PersoncenterBusiness.updateOrderRead(oh.getMsgId());
						Bundle bundle = new Bundle();
						// The detail fragment receives the item as a Parcelable under
						// "Parcelable_KEY_F".
						bundle.putParcelable("Parcelable_KEY_F", oh);
						MessageOrderDetail fragment = new MessageOrderDetail();
						fragment.setArguments(bundle);
						baseActivity.onReplaceFm(fragment, MessageOrderDetail.class.getSimpleName(), true);
					}
				});

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting every paging field makes the handler treat the next result as
						// a fresh first page.
						mIsStart = true;
						mCurIndex = mLoadDataCount;
						pageIndex = 1;
						hasMoreData = true;
						loaderData(pageIndex, pageSize);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With no result yet, or a total of zero, there is nothing to reveal, so
						// only the refresh indicators are ended.
						if (roh == null || roh.getTotalCount() < 1) {
							adapter.notifyDataSetChanged();
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							mPullListView.setHasMoreData(hasMoreData);
							setLastUpdateTime();
						} else {
							mIsStart = false;
							// Example: mCurIndex 8 gives i_end 16, which is at most the 20 fetched
							// items, so getData reveals items 8 to 15 without a request; with
							// mCurIndex 16, i_end 24 exceeds 20 while the total is 45, so page 2
							// is requested.
							int i_end = mCurIndex + mLoadDataCount;
							int i_size = roh.getOrderHelpers().size();
							int i_zs = roh.getTotalCount();
							if (i_end <= i_size || i_zs <= i_size) {
								getData();
							} else {
								// The handler appends the new page to roh and then calls getData,
								// which reveals the slice.
								pageIndex++;
								loaderData(pageIndex, pageSize);
							}
						}
					}
				});
		setLastUpdateTime();
		// Starts the initial refresh; this is how the first page gets requested.
		mPullListView.doPullRefreshing(true, 500);
	}

	private void setLastUpdateTime() {
		mPullListView.setLastUpdatedLabel(DateUtil.formatDateTime(System
				.currentTimeMillis()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Sends an asynchronous page request whose reply goes to handler; a missing user or no network
	 * instead shows a toast and sends message 2, so the handler rolls pageIndex back and ends the
	 * refresh indicators.
	 */
	private void loaderData(int pageIndex, int pageSize) {
		if (isNetworkConnected()) {
			User user = POSApplication.getInstance().getInfo();
			if (user != null) {
				PersoncenterBusiness.queryOrderHelper(handler,
						user.getUserGuid(), state, pageIndex, pageSize);
			} else {
				toastShort("数据失效，请重新登陆！");
				handler.sendEmptyMessage(2);
			}

		} else {
			toastShort(getString(R.string.network_not_connected));
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Builds a fresh adapter over mListItems, or shows the empty message when there are no items.
	 * Either way it ends both refresh indicators and re-enables loading more.
	 */
	private void updateAdapter() {
		if (roh != null) {
			if (mListItems != null && mListItems.size() > 0) {
				adapter = new MessageOrderHelperListAdapter(getActivity(),
						mListItems, ORDER_STATE_1.equals(state));
				tvMessage.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			} else {
				adapter = null;
				tvMessage.setVisibility(View.VISIBLE);
				tvMessage.setText("没有查询到数据！");
				mListView.setVisibility(View.GONE);
			}
		} else {
			adapter = null;
			tvMessage.setVisibility(View.VISIBLE);
			tvMessage.setText("没有查询到数据！");
			mListView.setVisibility(View.GONE);
		}
		mListView.setAdapter(adapter);
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(true);
		setLastUpdateTime();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The fragment is no longer attached to an activity, so no UI update is made.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 2:
				// 没取到这一页，下次加载仍取这一页
				if (pageIndex > 1) pageIndex--;
				break;
			case 1:
				if (pageIndex > 1) {
					// The earlier pages' items are kept before roh is replaced by the new page's
					// result.
					List<OrderHelper> ordersTmp = roh.getOrderHelpers();
					roh = (ResultOrderHelper) msg.obj;
					if (roh.getOrderHelpers() != null
							&& roh.getOrderHelpers().size() > 0) {
						// Example: 20 earlier items plus 20 new ones give a 40-item list, so
						// getData can index past 20. mIsStart is false here because pageIndex only
						// rises above 1 in onPullUpToRefresh.
						ordersTmp.addAll(roh.getOrderHelpers());
						roh.setOrderHelpers(ordersTmp);
						getData();
						// Returning skips updateAdapter, so the existing adapter and its scroll
						// position are kept.
						return;
					}
				} else {
					roh = (ResultOrderHelper) msg.obj;
					if (roh != null && roh.getOrderHelpers() != null
							&& roh.getOrderHelpers().size() > 0) {
						// Clamp for short pages: if 5 items come back, mCurIndex drops from 8 to 5
						// and subList(0, 5) is used.
						if (mCurIndex > roh.getOrderHelpers().size()) {
							mCurIndex = roh.getOrderHelpers().size();
						}
						// A new LinkedList is used because subList is only a view; later adds in
						// getData then do not write into roh's list.
						mListItems = new LinkedList<OrderHelper>();
						mListItems.addAll(roh.getOrderHelpers().subList(0,
								mCurIndex));
					} else {
						mListItems = null;
					}
				}
				break;
			}
			// Reached after a first page, a failure, or a later page that came back empty, and
			// each of these rebuilds the adapter.
			updateAdapter();
		}
	};

	/**
	 * Appends the next mLoadDataCount items from roh to mListItems, unless a first-page load is
	 * running. It requires roh's list to hold at least end items.
	 */
	private void getData() {
		if (!mIsStart) {
			int start = mCurIndex;
			int end = mCurIndex + mLoadDataCount;
			// Example: a total of 45 with mCurIndex 40 gives end 48, clamped to 45, and no more
			// loading is offered.
			if (end >= roh.getTotalCount()) {
				end = roh.getTotalCount();
				hasMoreData = false;
			}
			for (int i = start; i < end; i++) {
				mListItems.add(roh.getOrderHelpers().get(i));
			}
			mCurIndex = end;
		}
		adapter.notifyDataSetChanged();
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
		setLastUpdateTime();
	}

	// 是否可以加载的标识
	boolean hasMoreData = true;

}
