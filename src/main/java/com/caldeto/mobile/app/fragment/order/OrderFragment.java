/*
 * Order management screen that holds two order lists on a ScrollLayout, with a row of radio
 * buttons used to switch pages. The arguments give the initially checked tab and a preloaded
 * ResultOrders that fills the waiting list. Tapping a waiting order opens OrderDetailFragment for
 * that order. Moving to page 2 asks OrderBusiness for the order records, and the handler fills or
 * clears the record list with the reply. setCurPoint keeps mCurSel and the button colors in step
 * with the page shown.
 */
package com.caldeto.mobile.app.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.OrderListAdapter;
import com.caldeto.mobile.app.adapter.OrderWaitListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ScrollLayout;
import com.caldeto.mylib.business.OrderBusiness;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultOrders;

/**
 * 订单管理类
 * */
@SuppressLint("HandlerLeak")
public class OrderFragment extends BaseFragment implements View.OnClickListener {

	private ImageView ivBack;

	private View rootView;

	private TextView tvHeadTitle;

	/** 列表 . */
	private ListView lv_order_wait;
	private ListView lv_order_record;

	/** 列表适配器 . */
	private OrderWaitListAdapter waitAdapter;
	private OrderListAdapter orderAdapter;
	private ScrollLayout mScrollLayout;
	private RadioButton[] mButtons;
	/**
	 * Index of the checked tab, taken from the "type" argument (0 by default); it indexes mButtons
	 * directly, so it has to be a valid page index.
	 */
	private int mCurSel;

	private int mViewCount;

	/** 订单集合. */
	private ResultOrders resultOrders;
	
	/**
	 * Replaced by each reply to loadData.
	 */
	private ResultOrders resultOrdersAll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle == null) {
			mCurSel = 0;
		} else {
			mCurSel = getArguments().getInt("type", 0);
			resultOrders = getArguments().getParcelable("Parcelable_KEY_F");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached and detached from its old parent so the same tree can be returned
		// again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.index_order_fragment, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		initPageScroll();
		return rootView;
	}

	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.lab_order_title));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		lv_order_wait = (ListView) rootView.findViewById(R.id.lv_order_wait);
		lv_order_record = (ListView) rootView.findViewById(R.id.lv_order_record);

	}

	private void initPageScroll() {
		mScrollLayout = (ScrollLayout) rootView.findViewById(R.id.main_scrolllayout);
		mScrollLayout.setIsScroll(false);
		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.radio_order_top);
		// Button i in radio_order_top is paired with page i, so the radio row needs at least as
		// many children as the scroll layout has pages.
		mViewCount = mScrollLayout.getChildCount();
		mButtons = new RadioButton[mViewCount];
		for (int i = 0; i < mViewCount; i++) {
			mButtons[i] = (RadioButton) linearLayout.getChildAt(i);
			// The tag carries the page index that the shared click logic snaps to.
			mButtons[i].setTag(i);
			mButtons[i].setChecked(false);
			mButtons[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					mScrollLayout.snapToScreen(pos);
				}
			});
		}
		// Only the check state is set here; colors and mCurSel change later through setCurPoint.
		mButtons[mCurSel].setChecked(true);
		mScrollLayout.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {

			@Override
			public void OnViewChange(int viewIndex) {
				// Only page 2 triggers a load, and each arrival on it fetches the records again.
				switch (viewIndex) {
				case 2:// 加载订单记录
					loadData();
					break;
				default:
					break;
				}
				setCurPoint(viewIndex);
			}
		});
	}
	
	/** 设置滑动图标样式 **/
	private void setCurPoint(int index) {
		// Ignores out-of-range and unchanged indexes; with 3 pages, index 3 or the current index
		// returns at once.
		if (index < 0 || index > mViewCount - 1 || mCurSel == index)
			return;
		
		mButtons[mCurSel].setChecked(false);
		mButtons[mCurSel].setTextColor(getResources().getColor(R.color.txt_color));
		mButtons[index].setChecked(true);
		mButtons[index].setTextColor(getResources().getColor(R.color.main_color));
		mCurSel = index;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lv_order_wait.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();

				// The position indexes resultOrders directly because the wait adapter is built
				// from that same list.
				bundle.putParcelable("Parcelable_KEY_ORDER", resultOrders.getOrders().get(position));
				
				OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
				orderDetailFragment.setArguments(bundle);
				
				baseActivity.onReplaceFm(orderDetailFragment, OrderDetailFragment.class.getSimpleName(), true);
			}
		});
		
		// With no preloaded orders, the waiting list is given no adapter and stays empty.
		if (resultOrders != null && resultOrders.getOrders() != null && resultOrders.getOrders().size()>0) {
			waitAdapter = new OrderWaitListAdapter(getActivity(), resultOrders.getOrders(), null, false);
			lv_order_wait.setAdapter(waitAdapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void loadData() {
		User user=POSApplication.getInstance().getInfo();
		if (user != null) {
			// No request is made when no user is logged in.
			OrderBusiness.loadData(handler,user,0,0);
		}
	}


	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 carries the record reply.
				resultOrdersAll = (ResultOrders) msg.obj;
				if (resultOrdersAll != null && resultOrdersAll.getOrders() != null && resultOrdersAll.getOrders().size() > 0) {
					orderAdapter = new OrderListAdapter(getActivity(), resultOrdersAll.getOrders());
					lv_order_record.setAdapter(orderAdapter);
				}else{
					// An empty or missing reply clears any records shown by an earlier load.
					lv_order_record.setAdapter(null);
				}
				break;
			case 2:// 出错
			case 9:
				toastShort(String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		}
	};

	

}
