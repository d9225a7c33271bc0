/*
 * Container screen with a back button and two tabs in a ViewPager: pending orders and the full
 * order record. getInstance keeps one static instance, and onDestroy clears it. The view is
 * inflated and wired only on the first onCreateView; later calls just detach and return the cached
 * view. Both child fragments are created with the container and passed to a FragmentPagerAdapter
 * built on the activity's support FragmentManager.
 */
package com.caldeto.mobile.app.fragment.order;

import android.annotation.SuppressLint;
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
 * 揽件
 * 
 */
@SuppressLint("HandlerLeak")
public class OrderBaseFragment extends BaseFragment {
	/**
	 * Shared instance for getInstance; cleared in onDestroy so the next call builds a fresh
	 * container.
	 */
	private static OrderBaseFragment fragment;
	private View rootView;
	private ImageView ivBack;
	private TextView tvHeadTitle;
	private ViewPager vp_Fragment_pager;
	private List<Fragment> list_fragment;
	private List<String> list_title;
	private TabLayout tab_Fragment_title;
	private FragmentPagerAdapter fAdapter;
	/**
	 * Created once per container; the adapter returns these same objects for pages 0 and 1.
	 */
	private OrderWaitFragment orderWaitFragment = new OrderWaitFragment();
	private AllOrderFragment allOrderFragment = new AllOrderFragment();
	public static OrderBaseFragment getInstance() {
		if (fragment == null) {
			fragment = new OrderBaseFragment();
		}
		return fragment;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reused view: only detach it from its old parent, without binding it again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.index_business_fragment, null);
			// Runs only when the view is first inflated, so tabs and adapter are set up once per
			// root view.
			initView(rootView);
		}
		return rootView;
	}
	
	private void initView(View rootView){
		tvHeadTitle = (TextView)rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.lab_order_title));
		ivBack = (ImageView)rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		/* FragmentPager */
		tab_Fragment_title = (TabLayout) rootView.findViewById(R.id.tab_Fragment_title);
		vp_Fragment_pager = (ViewPager) rootView.findViewById(R.id.vp_Fragment_pager);
		// A limit of 1 keeps the neighbouring page alive, and with two pages both stay in memory.
		vp_Fragment_pager.setOffscreenPageLimit(1);
		
		list_fragment = new ArrayList<>();
		list_fragment.add(orderWaitFragment);
		list_fragment.add(allOrderFragment);

		list_title = new ArrayList<>();
		list_title.add(getString(R.string.lab_order_wait));
		list_title.add(getString(R.string.lab_order_record));
		
		tab_Fragment_title.setTabMode(TabLayout.MODE_FIXED);
		// setupWithViewPager below removes these tabs and rebuilds them from the adapter's page
		// titles.
		tab_Fragment_title.addTab(tab_Fragment_title.newTab().setText(list_title.get(0)));
		tab_Fragment_title.addTab(tab_Fragment_title.newTab().setText(list_title.get(1)));
		
		fAdapter = new SimpleFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), list_fragment, list_title);
		vp_Fragment_pager.setAdapter(fAdapter);

		tab_Fragment_title.setupWithViewPager(vp_Fragment_pager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragment = null;
	}
	
	class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<String> listTitle;
		private List<Fragment> listFragment;
		/**
		 * Fixed at 2 and must match the sizes of both lists, or getItem and getPageTitle go out of
		 * range.
		 */
		final int PAGE_COUNT = 2;

		public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragment, List<String> listTitle) {
			super(fm);
			this.listTitle = listTitle;
			this.listFragment = listFragment;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the pending list and 1 is the full record, in the order the lists were
			// filled.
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
