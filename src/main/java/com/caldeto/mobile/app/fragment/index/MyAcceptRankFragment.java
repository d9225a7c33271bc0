/*
 * Shows the user's own rank and a ranking list, requested from IndexBusiness when this page is
 * visible. A reply with what 2 carries a RankPerson, which updateRankAdapter writes into the
 * header text and the list. Any other reply is shown as a toast. Loading starts from both
 * setUserVisibleHint and onActivityCreated, so it runs whether the page is visible when created or
 * becomes visible later in a pager.
 */
package com.caldeto.mobile.app.fragment.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.ListViewRankAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.IndexBusiness;
import com.caldeto.mylib.entity.RankPerson;
import com.caldeto.mylib.entity.User;

import java.util.List;
import java.util.Map;

public class MyAcceptRankFragment extends BaseFragment {

	private View rootView;
	private TextView tv_my_rank;
	private ListView lv_ranking_accept;
	private ListViewRankAdapter rankAdapter;
	private String resData = "";
	private RankPerson rankPerson;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment has left its activity, and it is dropped then
			// instead of touching views without a context.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 2:
				rankPerson = (RankPerson) msg.obj;
				if (rankPerson != null)
					updateRankAdapter();
				break;
			default:
				// Any other what value must carry a non-null obj, because toString is called on
				// it.
				toastShort(msg.obj.toString());
				break;
			}
		};
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		resData = getResources().getString(R.string.my_ranking);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_rank_accept_list, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		return rootView;
	}

	private void initView() {
		tv_my_rank = (TextView) rootView.findViewById(R.id.tv_my_rank);
		lv_ranking_accept = (ListView) rootView.findViewById(R.id.lv_ranking_accept);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible stays false until the view is attached, so an early hint loads nothing here,
		// and onActivityCreated covers that case.
		if (isVisibleToUser && isVisible()) {
			loadRankList();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		 if (this.getUserVisibleHint()) {
			 loadRankList();
		 }
		super.onActivityCreated(savedInstanceState);
	}
	private void loadRankList() {
		User user = POSApplication.getInstance().getInfo();
		if (isNetworkConnected()) {
			// Without a logged-in user nothing is requested and no message is shown.
			if (user != null)
				IndexBusiness.loadRankPerson(handler, user.getUserGuid(), "0");
		} else {
			toastShort(getString(R.string.network_not_connected));
		}
	}

	protected void updateRankAdapter() {
		if (rankPerson != null) {
			// resData stays the format template so later reloads show the new rank
			tv_my_rank.setText(String.format(resData, rankPerson.getMyRank()));
			// 更新排行榜列表
			List<Map<String, String>> ranks = rankPerson.getRanks();
			// A new adapter is built on each reply, so the list shows the latest ranks.
			rankAdapter = new ListViewRankAdapter(getActivity(), ranks, false);
			lv_ranking_accept.setAdapter(rankAdapter);
		}
	}
}
