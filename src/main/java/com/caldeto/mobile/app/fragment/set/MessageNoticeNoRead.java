package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.MessageNoticeListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.pullrefresh.PullToRefreshBase;
import com.caldeto.mobile.app.widget.pullrefresh.PullToRefreshListView;
import com.caldeto.mylib.business.PersoncenterBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.entity.Notice;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultNotices;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息中心
 * 
 */
public class MessageNoticeNoRead extends BaseFragment {

	private View rootView;

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private LinkedList<Notice> mListItems;
	private TextView tvMessage;
	private MessageNoticeListAdapter adapter;

	/**
	 * Items revealed per pull-up. Server pages hold pageSize (20) items, which are shown 8 at a
	 * time.
	 */
	private static final int mLoadDataCount = 8;
	private static final String NOTICE_STATE_0 = "0";
	/**
	 * Sent as the query state. Any value other than "0" makes the adapter render the read style.
	 */
	String state = NOTICE_STATE_0;// 已读页(MessageNoticeRead)为"1"
	private ResultNotices rn;
	private int pageIndex = 1;
	private int pageSize = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		tvMessage.setVisibility(View.VISIBLE);

		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		// mCurIndex counts the items currently shown. The first page shows at most 8.
		mCurIndex = mLoadDataCount;
		mListView = mPullListView.getRefreshableView();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Notice notice = mListItems.get(position);
				// Marks the notice read on the server. The item stays in this list until the next
				// refresh.
				PersoncenterBusiness.updateNoticeRead(notice.getMsgId());

				Bundle bundle = new Bundle();
				bundle.putString("time", notice.getTime());
				bundle.putString("remark", notice.getRemark());
				MessageDetailFragment fragment = new MessageDetailFragment();
				fragment.setArguments(bundle);
				baseActivity.onReplaceFm(fragment, MessageDetailFragment.class
						.getSimpleName(), true);
			}
		});

		// 上拉下拉
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down resets to server page 1 with 8 items shown.
						mIsStart = true;
						mCurIndex = mLoadDataCount;
						pageIndex = 1;
						hasMoreData = true;
						loaderData(pageIndex, pageSize);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Nothing has been loaded yet, so this only ends the refresh animation.
						if (rn == null || rn.getTotalCount() < 1) {
							adapter.notifyDataSetChanged();
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							mPullListView.setHasMoreData(hasMoreData);
							setLastUpdateTime();

						} else {
							mIsStart = false;
							// Asks the server for the next page only when the next 8 would run
							// past the fetched items and the server has more. Example: 20 fetched,
							// 16 shown, 35 total gives 24 > 20, so page 2 is requested. Otherwise
							// the next 8 come from the cache.
							int i_end = mCurIndex + mLoadDataCount;
							int i_size = rn.getNotices().size();
							int i_zs = rn.getTotalCount();

							if (i_end > i_size && i_zs > i_size) {
								pageIndex = pageIndex + 1;
								loaderData(pageIndex, pageSize);
							} else {
								getData();
							}
						}
					}
				});

		setLastUpdateTime();
		mPullListView.doPullRefreshing(true, 500);
	}

	private void setLastUpdateTime() {
		mPullListView.setLastUpdatedLabel(DateUtil.formatDateTime(System.currentTimeMillis()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void loaderData(int pageIndex, int pageSize) {
		if (isNetworkConnected()) {
			User user = POSApplication.getInstance().getInfo();
			if (user != null) {
				PersoncenterBusiness.queryNotices(handler, user.getUserGuid(),
						state, pageIndex, pageSize);
			} else {
				toastShort("数据失效，请重新登陆！");
				handler.sendEmptyMessage(2);
			}
		} else {
			toastShort(getString(R.string.network_not_connected));
			handler.sendEmptyMessage(2);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Drops replies that arrive after the fragment is detached, because the code below
			// uses getActivity() and the views.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 2:
				// 没取到这一页，下次加载仍取这一页
				if (pageIndex > 1) pageIndex--;
				break;
			case 3:
				// A later page is appended to the notices already held. getData() then reveals the
				// next slice and refreshes the existing adapter, so updateAdapter() is skipped.
				if (pageIndex > 1) {
					List<Notice> noticesTmp = rn.getNotices();
					rn = (ResultNotices) msg.obj;
					if (rn.getNotices() != null && rn.getNotices().size() > 0) {
						noticesTmp.addAll(rn.getNotices());
						rn.setNotices(noticesTmp);
						getData();
						return;
					}

				} else {
					rn = (ResultNotices) msg.obj;
					if (rn == null || rn.getNotices() == null
							|| rn.getNotices().size() <= 0) {
						mListItems = null;
					} else {
						// Clamped so subList stays in range. If 5 notices come back, 5 are shown.
						if (mCurIndex > rn.getNotices().size()) {
							mCurIndex = rn.getNotices().size();
						}
						mListItems = new LinkedList<Notice>();
						mListItems.addAll(rn.getNotices().subList(0, mCurIndex));
					}
				}
				break;
			}
			// Reached after a failure, after a first-page result, or after an empty later page,
			// and it rebuilds the adapter.
			updateAdapter();
		};
	};

	private void updateAdapter() {
		if (rn != null) {
			if (mListItems == null || mListItems.size() <= 0) {
				adapter = null;
				tvMessage.setVisibility(View.VISIBLE);
				tvMessage.setText("没有查询到数据！");
				mListView.setVisibility(View.GONE);

			} else {
				adapter = new MessageNoticeListAdapter(getActivity(),
						mListItems, !NOTICE_STATE_0.equals(state));
				tvMessage.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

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
		// Always true here. getData() sets the real flag once the total is reached.
		mPullListView.setHasMoreData(true);
		setLastUpdateTime();
	}

	boolean hasMoreData = true;
	private int mCurIndex = 0;
	private boolean mIsStart = true;

	private void getData() {
		// After a pull-down, mIsStart is true, so nothing is appended and only the refresh state
		// is finished.
		if (!mIsStart) {
			int start = mCurIndex;
			int end = mCurIndex + mLoadDataCount;
			// End is capped by the server total. Example: 8 shown and 12 total gives end 12, and
			// no more data. Items up to end - 1 are read from the held notices list.
			if (end >= rn.getTotalCount()) {
				end = rn.getTotalCount();
				hasMoreData = false;
			}

			for (int i = start; i < end; ++i) {
				mListItems.add(rn.getNotices().get(i));
			}
			mCurIndex = end;
		}
		adapter.notifyDataSetChanged();
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
		setLastUpdateTime();
	}

}
