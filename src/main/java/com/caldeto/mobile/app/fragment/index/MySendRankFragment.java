/*
 * Shows the logged-in user's dispatch ranking and the ranking list. Loading starts when the page
 * becomes visible to the user, or in onActivityCreated if it is already visible.
 * IndexBusiness.loadRankPerson posts the result to handler. Message 3 stores a RankPerson and
 * rebuilds the list adapter, and any other code shows its text as a toast.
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

public class MySendRankFragment extends BaseFragment {
	
	private View rootView;
    private ListViewRankAdapter rankAdapter;
	private RankPerson rankPerson;
    private TextView tv_my_rank;
    private ListView lv_ranking_accept;
    /**
     * This is filled in onCreateView with the R.string.my_ranking format string, and
     * updateRankAdapter then applies the user's rank to it.
     */
    private String resData = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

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
        // isVisible() is false until the view is attached, so hints that arrive before then do not
        // load, and onActivityCreated handles the first display.
        if (isVisibleToUser && isVisible()) {
        	loadRankList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getUserVisibleHint()) {
        	loadRankList();
        }
        super.onActivityCreated(savedInstanceState);
    }

	/**
	 * 获取当前人员派件排名信息
	 */
	private void loadRankList() {
		User user = POSApplication.getInstance().getInfo();
		// With a network but no logged-in user, nothing is loaded and no message is shown.
		if(isNetworkConnected()){
			if(user != null){
				String userGuid = user.getUserGuid();
				String type = "1";//1-我的派件排名
				IndexBusiness.loadRankPerson(handler, userGuid, type);
			}
		}else{
			toastShort(getString(R.string.network_not_connected));
		}
	}
	
    protected void updateRankAdapter() {
        if (rankPerson != null) {
            tv_my_rank.setText(String.format(resData, rankPerson.getMyRank()));
            
            List<Map<String, String>> ranks = rankPerson.getRanks();
            // A new adapter is built on every load, which replaces the previous list completely.
            rankAdapter = new ListViewRankAdapter(getActivity(), ranks, true);
            lv_ranking_accept.setAdapter(rankAdapter);
        }
    }
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment has left its activity are dropped, since the
			// toast and the adapter both need an activity.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 3:
				rankPerson = (RankPerson)msg.obj;
				updateRankAdapter();
				break;
			default:
				toastShort(msg.obj.toString());
			}
		}
	};
}
