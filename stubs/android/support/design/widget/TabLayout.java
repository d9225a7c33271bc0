/*
 * 替身（stand-in）：android.support.design.widget.TabLayout。support design 库不在 Maven Central 上，
 * 这里只有应用调用的成员：一条跟随 ViewPager 的标签栏。
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {

	public static final int MODE_FIXED = 1;

	public static final class Tab {
		private final TextView view;

		private Tab(TextView view) {
			this.view = view;
		}

		public Tab setText(CharSequence text) {
			view.setText(text);
			return this;
		}
	}

	private final LinearLayout strip;
	private ViewPager viewPager;

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 应用只用 MODE_FIXED：标签总是平分宽度 */
	public void setTabMode(int mode) {
	}

	public Tab newTab() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setPadding(24, 24, 24, 24);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(strip.indexOfChild(v));
			}
		});
		return new Tab(view);
	}

	public void addTab(Tab tab) {
		strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/** 标出选中的标签 */
	private void select(int position) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			((TextView) strip.getChildAt(i)).setTextColor(i == position ? Color.BLACK : Color.GRAY);
		}
	}

	/** 按适配器的标题重建标签，点标签翻页，翻页时选中对应标签 */
	public void setupWithViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		strip.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(newTab().setText(adapter.getPageTitle(i)));
		}
		select(viewPager.getCurrentItem());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}
}
