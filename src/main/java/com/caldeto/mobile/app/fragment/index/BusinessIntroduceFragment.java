/*
 * Shows a titled screen with a ViewPager that pages through three money-related child fragments,
 * and a TabLayout linked to that pager. The child fragments are created once, together with this
 * fragment, and are reused each time its view is rebuilt. They are hosted by the child fragment
 * manager, so their lifecycle follows this fragment rather than the activity. The back icon
 * finishes the host activity.
 */
package com.caldeto.mobile.app.fragment.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 业务介绍
 */
@SuppressLint("HandlerLeak")
public class BusinessIntroduceFragment extends BaseFragment {

	private View rootView;
	private TextView tvHeadTitle;
	private TabLayout tab_Fragment_title;
	private ViewPager vp_Fragment_pager;
	private List<Fragment> list_fragment;
	private List<String> list_title;
	private ImageView ivBack;
	private FragmentPagerAdapter fAdapter;

	/**
	 * These instances live as long as this fragment. Their order in list_fragment must match the
	 * order of titles in list_title, because position n of one labels position n of the other.
	 */
	private MoneyAdvancesFragment moneyAdvancesFragment = new MoneyAdvancesFragment();
	private MoneyBackFragment moneyBackFragment = new MoneyBackFragment();
	private MoneyStippleFragment moneyStippleFragment = new MoneyStippleFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root is detached from any previous parent before being returned again, since
		// a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.index_business_fragment,
					null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		return rootView;
	}

	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.lab_collection_money));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		tab_Fragment_title = (TabLayout) rootView.findViewById(R.id.tab_Fragment_title);
		vp_Fragment_pager = (ViewPager) rootView.findViewById(R.id.vp_Fragment_pager);

		// 为ViewPager获取数据
		list_fragment = new ArrayList<Fragment>();
		list_fragment.add(moneyAdvancesFragment);
		list_fragment.add(moneyBackFragment);
		list_fragment.add(moneyStippleFragment);
		// 为TabLayout获取数据
		list_title = new ArrayList<String>();
		list_title.add(getString(R.string.lab_money_advances));
		list_title.add(getString(R.string.lab_money_back));
		list_title.add(getString(R.string.lab_money_stipple));

		// 设置TabLayout的模式
		tab_Fragment_title.setTabMode(TabLayout.MODE_FIXED);
		// 第一个参数：tabLayout.newTab() 为TabLayout获取一个新标签 ---》
		// tabLayout.newTab().setText(list_title.get(0)) 给新的标签取一个名字
		tab_Fragment_title.addTab(tab_Fragment_title.newTab().setText(list_title.get(0)));
		tab_Fragment_title.addTab(tab_Fragment_title.newTab().setText(list_title.get(1)));

		// The adapter keeps references to both lists, not copies, and reads them by position.
		fAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), list_fragment, list_title);

		// 设置ViewPager的适配器
		vp_Fragment_pager.setAdapter(fAdapter);
		// TabLayout关联ViewPager
		tab_Fragment_title.setupWithViewPager(vp_Fragment_pager);

	}

	// 为ViewPager配置Adapter
	class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * getCount returns this constant instead of a list size, so both lists need at least three
		 * entries. Otherwise getItem or getPageTitle throws IndexOutOfBoundsException.
		 */
		final int PAGE_COUNT = 3;

		private List<Fragment> listFragment;
		private List<String> listTitle;

		public SimpleFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> listFragment, List<String> listTitle) {
			super(fm);
			this.listTitle = listTitle;
			this.listFragment = listFragment;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it has no fragment stored for the position
			// yet, and reuses the stored one after that.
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
