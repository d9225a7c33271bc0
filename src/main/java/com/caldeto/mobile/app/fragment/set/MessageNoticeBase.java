package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心，列表
 * 
 * 
 */

public class MessageNoticeBase extends BaseFragment {
	private List<Fragment> list_fragment;
	private List<String> list_title;
	private TabLayout tab_Fragment_title;
	private ViewPager vp_Fragment_pager;
	private FragmentPagerAdapter fAdapter;
	/**
	 * Both pages are created once with this fragment and reused whenever the view is rebuilt.
	 */
	Fragment messageRead = new MessageNoticeRead();
	Fragment messageNoRead = new MessageNoticeNoRead();
	int title = R.string.message_title;// 订单助手(MessageOrderBase)换成订单提醒的两页

	private View rootView;
	private TextView tvHeadTitle;
	private ImageView ivBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the view and builds the tabs and adapter only on first inflation. Later calls
		// just detach the view from its old parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.index_business_fragment, null);
			initView(rootView);
		}
		return rootView;
	}

	private void initView(View rootView) {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle
				.setText(getString(title));
		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getActivity().finish();
			}
		});
		tab_Fragment_title = (TabLayout) rootView.findViewById(R.id.tab_Fragment_title);
		vp_Fragment_pager = (ViewPager) rootView.findViewById(R.id.vp_Fragment_pager);
		// With only two pages, a limit of 1 keeps both pages alive while switching tabs.
		vp_Fragment_pager.setOffscreenPageLimit(1);
		list_fragment = new ArrayList<Fragment>();

		// The order must match list_title: index 0 is unread, index 1 is read.
		list_fragment.add(messageNoRead);
		list_fragment.add(messageRead);

		list_title = new ArrayList<String>();
		list_title.add("未读");
		list_title.add("已读");
		tab_Fragment_title.setTabMode(TabLayout.MODE_FIXED);

		// setupWithViewPager below rebuilds the tabs from getPageTitle, so the shown titles come
		// from list_title.
		tab_Fragment_title.addTab(tab_Fragment_title.newTab().setText(list_title.get(0)));
		tab_Fragment_title.addTab(tab_Fragment_title.newTab().setText(list_title.get(1)));

		// The child manager is used because the pages are nested inside this fragment.
		fAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), list_fragment, list_title);
		vp_Fragment_pager.setAdapter(fAdapter);

		// set ViewPager for each Tab
		tab_Fragment_title.setupWithViewPager(vp_Fragment_pager);
	}

	class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> listFragment;
		private List<String> listTitle;
		/**
		 * Fixed at 2, so both lists must hold at least two entries.
		 */
		final int PAGE_COUNT = 2;

		public SimpleFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> listFragment, List<String> listTitle) {
			super(fm);
			this.listTitle = listTitle;
			this.listFragment = listFragment;
		}

		@Override
		public Fragment getItem(int position) {
			return listFragment.get(position);
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return listTitle.get(position);
		}
	}
}
