/*
 * Records waybill numbers scanned or typed for sending, rejects numbers that are too short or
 * already listed, saves each one on a background thread, and shows the stored list newest first.
 * onCreate reads the user, onCreateView and initView cache the view and find its widgets, and
 * onActivityCreated, which runs after the widgets exist, wires the buttons and loads the first
 * list. checkOrderNo leads to loadData, which builds a type "1" Waybill and passes it to
 * submitData. That worker saves the waybill, reloads the waybills field and posts code 1, which
 * the handler uses to refresh the list, or code 9 to show an error toast.
 */
package com.caldeto.mobile.app.fragment.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.SendScanAdapter;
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

/**
 * 发件扫描界面
 * 
 */
@SuppressLint("HandlerLeak")
public class SendFragment extends BaseFragment implements View.OnClickListener {
	private final String TAG = SendFragment.class.getSimpleName();

	// views
	private View rootView;
	private TextView tvHeadTitle;
	private ImageView ivBack;

	// 列表
	private ListView lvOrderList;

	// 扫描
	private EditText txtScan;
	private ImageView btnScan;
	private Button btnOk;

	/**
	 * The list shown on screen. It is replaced as a whole by storage queries or by
	 * callbackSetWaybills, and sorted in place before display.
	 */
	private List<Waybill> waybills = new ArrayList<Waybill>();

	private SendScanAdapter adapter = null;

	private User user;

	/**
	 * Newest createTime string first; when either time is empty, the pair compares as equal.
	 */
	Comparator<Waybill> comparator = new Comparator<Waybill>() {
		@Override
		public int compare(Waybill w1, Waybill w2) {

			if (!StringUtils.isEmpty(w2.getCreateTime())
					&& !StringUtils.isEmpty(w1.getCreateTime())) {
				return w2.getCreateTime().compareTo(w1.getCreateTime());
			} else {
				return 0;
			}

		}
	};

	/**
	 * On code 1, builds the adapter if none exists yet (the first load was empty); otherwise it
	 * re-sorts and hands the reloaded list to the existing adapter. Code 9 shows obj as a toast.
	 */
	private Handler handler = new Handler() {
		public synchronized void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (waybills != null) {
					if (adapter == null) {
						updateAdapter();
					} else {
						Collections.sort(waybills, comparator);
						adapter.setWaybillList(waybills);
					}
				}
			} else if (msg.what == 9) {
				toastShort(String.valueOf(msg.obj));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// user stays null when no one is logged in, and the device build id then acts as the owner
		// id.
		if (POSApplication.getInstance().getInfo() != null) {
			user = POSApplication.getInstance().getInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.index_send_fragment, null);
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		initView();

		return rootView;
	}

	/**
	 * 初始化view控件
	 */
	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.lab_send));

		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		ivBack.setVisibility(View.VISIBLE);

		lvOrderList = (ListView) rootView.findViewById(R.id.lv_order_list);
		txtScan = (EditText) rootView.findViewById(R.id.txtScan);
		btnScan = (ImageView) rootView.findViewById(R.id.btnScan);
		btnOk = (Button) rootView.findViewById(R.id.btnOk);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		btnScan.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		// Loads this owner's type "1" waybills, the same owner id and type that loadData and
		// buildWaybill assign to new records.
		waybills = AcceptBusiness.querySendWaybill(user != null ? user.getUserGuid() : CommUtils.getBuildId(), "1");
		updateAdapter();
	}

	/**
	 * 扫描条码
	 */
	public void scan() {
		// 扫码
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		// onActivityResult ignores the request code, so any OK result with a "result" extra fills
		// the input field.
		startActivityForResult(intent, 1003);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			txtScan.setText(scanResult);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a new record with a random id, marked uncommitted with status 0, and stamps the
	 * current time via DateUtil so the comparator can order it.
	 */
	private Waybill buildWaybill(String wbNo) {
		Waybill wb = new Waybill();
		wb.setId(UUIDGenerator.getUUID());
		wb.setWaybillNo(wbNo);
		wb.setCommit(false);
		wb.setType("1");
		wb.setCreateTime(DateUtil.stringForDate(new Date()));
		wb.setStatus(0);
		return wb;
	}

	private void updateAdapter() {
		// An empty list leaves the ListView without an adapter; the handler builds one after the
		// first save.
		if (waybills != null && waybills.size() > 0){
			Collections.sort(waybills, comparator);
			adapter = new SendScanAdapter(context,this,R.layout.scan_list_item);
			adapter.setWaybillList(waybills);
			lvOrderList.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// Returns focus to the input so the next scan lands there.
			txtScan.setFocusable(true);
			txtScan.requestFocus();
			txtScan.setFocusableInTouchMode(true);
		}
	}
	/**
	 * 开线程保存
	 * 
	 * @param waybill
	 */
	private void submitData(final Handler handler, final Waybill waybill) {
		new Thread() {
			public synchronized void run() {
				try {
					// Saves first, then reloads the list from storage using the waybill's own user
					// id, so the new record appears.
					AcceptBusiness.saveWaybill(waybill);

					waybills = AcceptBusiness.querySendWaybill(waybill.getUserId(),"1");
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including one from the reload, becomes a code 9 toast.
					handler.obtainMessage(9, "保存运单出错，请稍后再试。").sendToTarget();
				}
			};
		}.start();
	}

	/**
	 * 开线程加载数据
	 */
	private void loadData(String waybillNo) {
		final Waybill waybill = buildWaybill(waybillNo);
		// For a logged-in user, acceptAndSend also receives the handler and the waybill; without a
		// user, the record is tagged with the build id and a local name. Both paths then save
		// through submitData.
		if (user != null) {
			waybill.setUserId(user.getUserGuid());
			waybill.setUserName(user.getName());
			AcceptBusiness.acceptAndSend(handler, waybill);
		} else {
			waybill.setUserId(CommUtils.getBuildId());
			waybill.setUserName("本地");
		}
		submitData(handler, waybill);
	}

	/**
	 * 修改记录后，回调设置运单列表
	 */
	public void callbackSetWaybills(List<Waybill> waybill) {
		// Only swaps the reference; the list is redrawn by the next handler refresh.
		this.waybills = waybill;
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
		}
	}

	private void checkOrderNo() {
		// 检查是否重复
		String wbno = txtScan.getText().toString().trim();

		// Input shorter than SystemParams.SCAN_NUMBER, including empty input, is rejected with a
		// toast that names the minimum.
		if (wbno.length() >= SystemParams.SCAN_NUMBER) {
			// Duplicates are checked only against the in-memory list, not against storage.
			if (waybills != null && waybills.size() > 0) {
				for (Waybill wb : waybills) {
					if ((wbno.equals(wb.getWaybillNo()))) {
						txtScan.setText("");
						toastShort("单号重复，请重新扫描。");
						return;
					}
				}
			}
			loadData(wbno);

			txtScan.setText("");
			// Keeps the last accepted number visible as the hint after clearing the field.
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
		// 隐藏系统键盘。
		hideSystemKeyboard();
	}
}
