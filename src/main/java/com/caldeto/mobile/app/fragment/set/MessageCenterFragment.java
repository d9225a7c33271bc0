package com.caldeto.mobile.app.fragment.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.MessageNoticeActivity;
import com.caldeto.mobile.app.activity.MessageOrderActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.PersoncenterBusiness;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Notice;
import com.caldeto.mylib.entity.OrderHelper;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultNotices;
import com.caldeto.mylib.model.ResultOrderHelper;

/**
 * 消息中心
 * 
 */
@SuppressLint("HandlerLeak")
public class MessageCenterFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	private TextView tvHeadTitle;

	private ImageView ivBack;

	private LinearLayout llOrderHelper;// 订单小助手

	private LinearLayout llNotice;// 通知

	private TextView tvOrderContent;// 订单小助手内容

	private TextView tvMsgOrderTime;// 订单小助手时间

	private TextView tvNoticeContent;// 通知内容

	private TextView tvMsgNoticeTime; // 通知时间

	private ResultOrderHelper orders;

	private ResultNotices notices;

	private static MessageCenterFragment fragment;

	/**
	 * Holds one shared instance, so every caller gets the same fragment until onDestroy clears it.
	 */
	public static MessageCenterFragment getInstance() {
		if (fragment == null) {
			fragment = new MessageCenterFragment();
		}
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so the next getInstance() builds a new fragment instead of returning this
		// destroyed one.
		fragment = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across view recreation. It must be detached from its old
		// parent first, or adding it to the new container fails because it already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.set_message_center, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every view creation, so the content and time rows are hidden again until the
		// handler fills them in.
		initView();
		return rootView;
	}

	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.set_message_center));
		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		llOrderHelper = (LinearLayout) rootView
				.findViewById(R.id.llOrderHelper);
		llNotice = (LinearLayout) rootView.findViewById(R.id.llNotice);
		tvOrderContent = (TextView) rootView.findViewById(R.id.tvOrderContent);
		tvOrderContent.setVisibility(View.GONE);
		tvMsgOrderTime = (TextView) rootView.findViewById(R.id.tvMsgOrderTime);
		// INVISIBLE rather than GONE keeps the time's space in the row while it is empty.
		tvMsgOrderTime.setVisibility(View.INVISIBLE);
		tvNoticeContent = (TextView) rootView.findViewById(R.id.tvNoticeContent);
		tvNoticeContent.setVisibility(View.GONE);
		tvMsgNoticeTime = (TextView) rootView.findViewById(R.id.tvMsgNoticeTime);
		tvMsgNoticeTime.setVisibility(View.INVISIBLE);

		llOrderHelper.setOnClickListener(this);
		llNotice.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	/**
	 * 绑定事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			getActivity().finish();
			break;
		case R.id.llOrderHelper:
			Intent intent = new Intent(getActivity(), MessageOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.llNotice:
			Intent noticeIntent = new Intent(getActivity(), MessageNoticeActivity.class);
			startActivity(noticeIntent);
			break;
		}
	}

	/*
	 * get data
	 */
	private void loadData() {
		User user = POSApplication.getInstance().getInfo();

		if (user != null) {
			// Fetches only page 1 with 2 items, since just the newest entry and the total count
			// are shown. "0" is the same state value the unread list uses.
			PersoncenterBusiness.queryOrderHelper(handler, user.getUserGuid(), "0", 1, 2);
			PersoncenterBusiness.queryNotices(handler, user.getUserGuid(), "0", 1, 2);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 1 carries the order result, 3 the notice result, and 9 a text to toast.
			switch (msg.what) {
			case 1:
				orders = (ResultOrderHelper) msg.obj;
				if (orders != null && orders.getOrderHelpers() != null
						&& orders.getTotalCount() > 0) {
					OrderHelper order = orders.getOrderHelpers().get(0);

					// Shows the server's total count, not the size of this page, which is at most
					// 2.
					tvOrderContent.setText("您有" + orders.getTotalCount()
							+ "条未读订单 。");
					tvOrderContent.setVisibility(View.VISIBLE);

					String time = order.getMsgTime();
					// substring(11, 19) needs at least 19 characters. It takes the HH:mm:ss part
					// of a "yyyy-MM-dd HH:mm:ss" value.
					if (!StringUtils.isEmpty(time) && time.length() >= 19) {
						tvMsgOrderTime.setText(order.getMsgTime().substring(
								11, 19));
						tvMsgOrderTime.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 9:
				toastShort(String.valueOf(msg.obj));
				break;
			case 3:
				notices = (ResultNotices) msg.obj;
				if (notices != null && notices.getNotices() != null
						&& notices.getNotices().size() > 0) {
					Notice notice = notices.getNotices().get(0);

					tvNoticeContent.setVisibility(View.VISIBLE);
					tvNoticeContent.setText("您未读消息（" + notices.getTotalCount() + "）条。");

					String time = notice.getTime();
					if (!StringUtils.isEmpty(time) && time.length() >= 19) {
						tvMsgNoticeTime.setText(notice.getTime().substring(11, 19));
						tvMsgNoticeTime.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		};
	};
}
