/*
 * Lets the user type or scan waybill numbers for acceptance, rejects entries that are too short or
 * already in the list, and shows the stored waybills sorted by creation time, latest string first.
 * Each new number becomes a Waybill stamped with the logged-in user, or with the device build id
 * when no user is logged in. A background thread saves it and re-queries the list, then posts
 * message 1 to the handler, which re-sorts and rebinds the list on the main thread. The waybills
 * field is replaced as a whole by the worker and by callbackSetWaybills, never edited in place.
 */
package com.caldeto.mobile.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.AcceptScanAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.qrcode.CaptureActivity;
import com.caldeto.mylib.business.AcceptBusiness;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.entity.Waybill;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.UUIDGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AcceptFragment extends BaseFragment implements OnClickListener {

	private ImageView ivBack, btnScan;
	private Button btnOk;
	private EditText txtScan;
	private View rootView;
	private ListView lvOrderList;
	private TextView tvHeadTitle;
	private List<Waybill> waybills = new ArrayList<Waybill>();
	private AcceptScanAdapter adapter = null;
	private User user;
	/**
	 * Compares createTime strings in reverse, so "10:05" sorts before "10:01". If either time is
	 * empty the pair counts as equal, and Collections.sort, being stable, keeps those two in their
	 * current order.
	 */
	Comparator<Waybill> comparator = new Comparator<Waybill>() {
		public int compare(Waybill w1, Waybill w2) {
			if (StringUtils.isEmpty(w2.getCreateTime())
					|| StringUtils.isEmpty(w1.getCreateTime())) {
				return 0;
			}
			return w2.getCreateTime().compareTo(w1.getCreateTime());
		}
	};
	/**
	 * Message 1 signals a finished save and re-query, and message 9 carries an error text in obj.
	 * If the screen started empty, adapter is still null here, so the first successful save builds
	 * it through updateAdapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public synchronized void handleMessage(android.os.Message msg) {
			if (msg.what == 1 && waybills != null) {
				if (adapter == null) {
					updateAdapter();
				} else {
					Collections.sort(waybills, comparator);
					adapter.setWaybillList(waybills);
				}
			} else if (msg.what == 9) {
				toastShort(String.valueOf(msg.obj));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (POSApplication.getInstance().getInfo() != null) {
			user = POSApplication.getInstance().getInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is reused when the view is recreated, so it is first detached from its
		// old parent, because Android throws if a view that already has a parent is added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.index_accept_fragment, null);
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
		tvHeadTitle.setText(getString(R.string.lab_accept));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		lvOrderList = (ListView) rootView.findViewById(R.id.lv_order_list);
		txtScan = (EditText) rootView.findViewById(R.id.txtScan);
		btnScan = (ImageView) rootView.findViewById(R.id.btnScan);

		btnOk = (Button) rootView.findViewById(R.id.btnOk);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		btnScan.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		// Loads type "0" waybills on the main thread, keyed by the user guid or the build id. This
		// matches the userId that loadData stamps on new entries.
		waybills = AcceptBusiness.querySendWaybill(user != null ? user.getUserGuid() : CommUtils.getBuildId(), "0");
		updateAdapter();
	}

	public void scan() {
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		// The request code is not checked on return. onActivityResult copies the "result" extra of
		// any RESULT_OK into the input field, and the user still has to press OK.
		startActivityForResult(intent, 1003);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bunde = data.getExtras();
			txtScan.setText(bunde.getString("result"));
		default:
			break;
		}
	}

	private Waybill buildWaybill(String wbNo) {
		Waybill wb = new Waybill();
		wb.setId(UUIDGenerator.getUUID());
		wb.setWaybillNo(wbNo);
		wb.setCommit(false);
		wb.setType("0");
		wb.setCreateTime(DateUtil.stringForDate(new Date()));
		wb.setStatus(0);
		return wb;
	}

	private void updateAdapter() {
		// With a null or empty list nothing is bound and adapter stays null, which is the case the
		// handler checks for.
		if (waybills != null && waybills.size() > 0) {
			Collections.sort(waybills, comparator);
			adapter = new AcceptScanAdapter(context, this,
					R.layout.scan_list_item);
			adapter.setWaybillList(waybills);
			lvOrderList.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			txtScan.setFocusable(true);
			txtScan.requestFocus();
			txtScan.setFocusableInTouchMode(true);
		}
	}

	private void submitData(final Handler handler, final Waybill waybill) {
		// The save and re-query run off the main thread, and only the handler touches the
		// ListView, so it is updated on the UI thread.
		new Thread() {
			public synchronized void run() {
				try {

					AcceptBusiness.saveWaybill(waybill);
					waybills = AcceptBusiness.querySendWaybill(
							waybill.getUserId(), "0");
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(9, "保存运单出错，请稍后再试。").sendToTarget();
				}
			}
		}.start();
	}

	private void loadData(String waybillNo) {
		Waybill waybill = buildWaybill(waybillNo);
		if (user != null) {
			// 直接接收并发送
			waybill.setUserId(user.getUserGuid());
			waybill.setUserName(user.getName());
			AcceptBusiness.acceptAndSend(handler, waybill);
		} else {
			waybill.setUserId(CommUtils.getBuildId());
			waybill.setUserName("本地");
		}
		submitData(handler, waybill);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnScan:
			scan();
			break;
		case R.id.btnOk:
			checkOrderNo();
			break;
		case R.id.iv_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void checkOrderNo() {
		String wbno = txtScan.getText().toString().trim();
		// For example, if SCAN_NUMBER were 12, an 11-character entry would only raise the toast
		// and nothing would be saved.
		if (wbno.length() >= SystemParams.SCAN_NUMBER) {
			if (waybills != null && waybills.size() > 0) {
				for (Waybill wb : waybills) {
					if (wbno.equals(wb.getWaybillNo())) {
						txtScan.setText("");
						toastShort("单号重复，请重新扫描。");
						return;
					}
				}
			}
			loadData(wbno);
			txtScan.setText("");
			// The field is cleared for the next scan, but the number just accepted stays visible
			// as its hint.
			txtScan.setHint(String.valueOf(wbno));
			txtScan.setFocusable(true);
			txtScan.requestFocus();
			txtScan.setFocusableInTouchMode(true);
		} else {
			toastShort("单号为空或少于" + SystemParams.SCAN_NUMBER + "位");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		hideSystemKeyboard();
	}

	/**
	 * Only swaps the list reference, so nothing is redrawn until the next message 1 or
	 * updateAdapter call. Later duplicate checks in checkOrderNo use this list.
	 */
	public void callbackSetWaybills(List<Waybill> waybill) {
		waybills = waybill;
	}
}
