/*
 * Final registration step: it collects a service start time, end time and range text, writes them
 * onto the User passed in under "user_key", and submits that User on a background thread. onCreate
 * reads the User, and onCreateView inflates the layout once and binds the views. onActivityCreated
 * then wires the two 24-hour time pickers, so it relies on initView having run first. Tapping the
 * complete button runs validate, next and submitData in that order. The worker thread posts a
 * result code to handler, which closes the progress dialog on the main thread and then either
 * opens LoginActivity or shows the error text.
 */
package com.caldeto.mobile.app.fragment.register;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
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
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.LoginActivity;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.RegisterRemote;

import java.util.Calendar;

/**
 * The lint warning is silenced because handler is an anonymous Handler subclass that holds a
 * reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class RegisterResultFragment extends BaseFragment implements View.OnClickListener {
	
	private static final String TAG = RegisterResultFragment.class.getSimpleName();
	
	/** 视图 */
	private View rootView;
	private TextView edtServiceTimeBegin;// 上班时间 开始
	private TextView edtServiceTimeEnd;// 下班时间 结束
	private EditText edtScope;// 收派范围

	private ImageView ivBack;
	private TextView tvHeadTitle;
	private Button btnCompleteRegister;

	/** 参数 */
	private User user;// 对象实例
	/**
	 * Read once in onActivityCreated; hour and minute then seed a picker only while its field is
	 * still empty.
	 */
	private Calendar calendar;// 默认当前时间
	private int hour, minute;

	/** 回调 */
	TimePickerDialog.OnTimeSetListener settingBegin = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			// Pads each part to two digits, so 9 and 5 become "09:05", the same form the click
			// listener later splits on ':' to reopen the picker at that time.
			String sH = String.valueOf(hour);
			if (sH.length() == 1) {
				sH = "0" + sH;
			}
			String sM = String.valueOf(minute);
			if (sM.length() == 1) {
				sM = "0" + sM;
			}
			edtServiceTimeBegin.setText(sH + ":" + sM);
		}
	};
	/**
	 * Same formatting as settingBegin, but it writes the result into the end-time field.
	 */
	TimePickerDialog.OnTimeSetListener settingEnd = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			String sH = String.valueOf(hour);
			if (sH.length() == 1) {
				sH = "0" + sH;
			}
			String sM = String.valueOf(minute);
			if (sM.length() == 1) {
				sM = "0" + sM;
			}
			edtServiceTimeEnd.setText(sH + ":" + sM);
		}
	};

	/** 生命周期 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();// 得到页面传过来的参数
		if (bundle != null) {
			user = bundle.getParcelable("user_key");
		}

		// Without a User there is nothing to fill in, so baseActivity.clearTop() is called.
		if (user == null) {
			baseActivity.clearTop();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, so times and range typed earlier
		// survive when the fragment's view is rebuilt.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.register_result_fragment, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);// 这一步必须要做,否则会出现 The specified child already has a parent 的错误
		}

		// Runs on every onCreateView, rebinding the fields and listeners to the cached rootView.
		initView();

		return rootView;
	}

	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.register));
		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		edtServiceTimeBegin = (TextView) rootView.findViewById(R.id.edtServiceTimeBegin);
		edtServiceTimeEnd = (TextView) rootView.findViewById(R.id.edtServiceTimeEnd);
		edtScope = (EditText) rootView.findViewById(R.id.edtScope);

		btnCompleteRegister = (Button) rootView.findViewById(R.id.btnCompleteRegister);
		btnCompleteRegister.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		// A non-empty field such as "08:30" is split into 8 and 30 to reopen the picker at that
		// time; an empty field falls back to the time captured above, and the final true selects
		// 24-hour mode.
		edtServiceTimeBegin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sTime = edtServiceTimeBegin.getText().toString();
				if (!StringUtils.isEmpty(sTime)) {
					String[] times = sTime.split(":");
					int iH = Integer.parseInt(times[0]);
					int iM = Integer.parseInt(times[1]);
					TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), settingBegin, iH, iM, true);
					timePickerDialog.show();
				} else {
					TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), settingBegin, hour, minute, true);
					timePickerDialog.show();
				}
			}
		});

		edtServiceTimeEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sTime = edtServiceTimeEnd.getText().toString();
				if (!StringUtils.isEmpty(sTime)) {
					String[] times = sTime.split(":");
					int iH = Integer.parseInt(times[0]);
					int iM = Integer.parseInt(times[1]);
					TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), settingEnd, iH, iM, true);
					timePickerDialog.show();
				} else {
					TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), settingEnd, hour, minute, true);
					timePickerDialog.show();
				}
			}
		});

	}

	/**
	 * 本地数据验证
	 * 
	 * @return
	 */
	private boolean validate() {
		// Checks run in order and stop at the first failure, so only one message appears. The
		// range check's branch is empty, so a true result from ValidateUtil.isEmpty only leaves
		// flag false.
		boolean flag = false;// 标记检验结果

		if (StringUtils.isEmpty(edtServiceTimeBegin.getText().toString()) ){
			toastShort("开始服务时间不能为空。");
		} else if (StringUtils.isEmpty(edtServiceTimeEnd.getText().toString()) ){
			toastShort("结束服务时间不能为空。");
		} else if (ValidateUtil.isEmpty(edtScope, "收派范围")) {
		} else {
			flag = true;
		}

		return flag;
	}
	
	/**
	 * 完成注册
	 */
	public void next() {
		if (validate()) {
			// Stored as start and end joined by a dash, for example "08:30-17:00".
			user.setWorkTime(edtServiceTimeBegin.getText() + "-" + edtServiceTimeEnd.getText());
			user.setSendRang(getTextByTextView(edtScope));
			submitData(handler);
		}
	}
	
	/**
	 * Built on the main thread when the fragment is constructed, so handleMessage runs there. The
	 * getActivity check drops results that arrive after the fragment has detached.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) return;
			closeFrameDialog();
			switch (msg.what) {
			// Code 1 means the remote call succeeded; codes 2 and 9 both carry display text in
			// msg.obj.
			case 1:
				toastLong("注册成功。");
				// 成功后至登录页面
				Intent it = new Intent(getActivity(), LoginActivity.class);
				startActivity(it);
				getActivity().finish();
				break;
			case 9:
			case 2:
				toastShort(String.valueOf(msg.obj));
				break;
			}
		}
	};
	
	/**
	 * return 1:成功；2：失败；9：网络不可用
	 */
	private void submitData(final Handler handler) {
		showFrameDialog(context, "", false);
		// Resolved before the thread starts, so the worker only carries a plain string.
		final String noNetwork = getString(R.string.network_not_connected);
		new Thread() {
			@Override
			public synchronized void run() {
				Message msg = new Message();
				if (isNetworkConnected()) {
					ResultMessage resMsg = RegisterRemote.commitRegisterInfo(user);
					
					// resMsg.isFlag() true gives code 1; otherwise code 2 carries the message
					// returned by RegisterRemote.
					if (resMsg.isFlag()) {
						if (resMsg.isFlag()) {
							msg.what = 1;
						} else {
							msg.what = 2;
							msg.obj = resMsg.getMessage();
						}
					} else {
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
				} else {
					// With no connection the remote call is skipped entirely.
					msg.what = 9;
					msg.obj = noNetwork;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			baseActivity.clearTop();
			break;
		case R.id.btnCompleteRegister:// 提交注册信息
			next();
			break;
		}
	}

	
}
