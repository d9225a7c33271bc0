/*
 * Last step of site registration: takes the User from the previous step, collects a service time
 * range, a delivery scope and a list of staff, and submits it all. Staff are kept as maps in
 * personList, shown through AddPersonAdapter and added through a dialog built on one reusable
 * layout. next validates, writes the fields into user and calls submitData, which calls
 * RegisterRemote on a background thread and reports back through handler with code 1 (success), 2
 * (server failure) or 9 (no network). On success the account is saved, the user is stored in the
 * application and MainActivity replaces the current activity.
 */
package com.caldeto.mobile.app.fragment.register;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.MainActivity;
import com.caldeto.mobile.app.adapter.AddPersonAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.MyCustomDialog;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.RegisterRemote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @描述 注册提交信息
 */
@SuppressLint("HandlerLeak")
public class RegisterSiteResultFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = RegisterSiteResultFragment.class.getSimpleName();
	private View rootView;
	private User user;

	private ImageView ivBack;
	private Button btnCompleteRegister;
	private TextView edtServiceTimeBegin;
	private TextView edtServiceTimeEnd;
	private EditText edtScope;
	private TextView tvHeadTitle;
	private LinearLayout btnAdd;

	private ListView personListView;
	/**
	 * Lives as long as the fragment, not its view, so staff added earlier survive view recreation;
	 * the same list object is handed to user in next.
	 */
	private List<Map<String, String>> personList = new ArrayList<Map<String,String>>();
	private AddPersonAdapter adapter;
	private View addPersonViewLayout;
	private EditText txtName;
	private EditText txtTel;
	private EditText txtScope;
	private MyCustomDialog.Builder myDialogBuilder;

	// 取出系统当前时间
	private int hour;
	/**
	 * Current time taken in onActivityCreated, used as the picker's start when a time field is
	 * still empty.
	 */
	private int minute;

	private Calendar calendar;

	/**
	 * Writes the chosen time zero-padded to two digits, e.g. hour 9 and minute 5 give "09:05",
	 * which is the HH:mm form the click listeners split and parse back.
	 */
	TimePickerDialog.OnTimeSetListener settingBegin = new TimePickerDialog.OnTimeSetListener() {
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

			edtServiceTimeBegin.setText(sH + ":" + sM);

		}
	};
	/**
	 * Same formatting as settingBegin, for the end time field.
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

	/**
	 * Runs on the thread that created the fragment and receives the single message sent by
	 * submitData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The result can arrive after the fragment has left its activity, in which case the
			// message is ignored.
			if (getActivity() == null) return;
			closeFrameDialog();
			switch (msg.what) {
			case 1:// 提交注册信息成功
				// The account and the server-filled user fields are kept only on success.
				SharedUtils.putString("", getActivity(), "account_key", user.getAccount());
				POSApplication.getInstance().setInfo(user);// 保存用户信息
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("isFromLogin", 2);
				getActivity().startActivity(intent);
				getActivity().finish();
				break;
			// No break, so a server failure falls through and shows its message through the same
			// toast as case 9.
			case 2:// 提交接口返回发生异常

			case 9:// 网络不稳定
				toastShort(String.valueOf(msg.obj));
				break;

			}
		}
	};
	/**
	 * Running staff number, starting at 1 and raised after each added person; it is not reused
	 * after delete, e.g. adding three people and then deleting number 2 leaves 1 and 3, and the
	 * next person gets 4.
	 */
	private int number = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取附加信息
		Bundle bundle = getArguments();
		if (bundle != null) {
			user = bundle.getParcelable("user_key");
		}

		// As in the previous step, a missing user closes the page.
		if (user == null) {
			baseActivity.clearTop();// 若用户信息为空，直接退出当前页面，返回首页
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept across view recreation and detached from any old parent before it is returned.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.register_site_result_fragment, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		return rootView;
	}

	@SuppressWarnings("deprecation")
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
		btnAdd = (LinearLayout) rootView.findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		btnCompleteRegister.setOnClickListener(this);
		
		// 工作人员列表及添加对话框
		personListView = (ListView) rootView.findViewById(R.id.personListView);
		// Builds the adapter over personList, so a recreated view shows the staff already added.
		updateAdapter();
		// Inflated once here and reused by every addPersonDialog call, so its fields keep the last
		// values typed.
		addPersonViewLayout = LayoutInflater.from(context).inflate(R.layout.register_site_person, null);
		txtName = (EditText) addPersonViewLayout.findViewById(R.id.txt_name);
		txtTel = (EditText) addPersonViewLayout.findViewById(R.id.txt_tel);
		txtScope = (EditText) addPersonViewLayout.findViewById(R.id.txt_scope);
	}
	
	private void updateAdapter(){
		adapter = new AddPersonAdapter(getActivity(),personList,RegisterSiteResultFragment.this);
		personListView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// 取出系统当前时间
		calendar = Calendar.getInstance();
		// HOUR_OF_DAY gives 0 to 23, matching the 24-hour mode the pickers are opened in.
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		edtServiceTimeBegin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String sTime = edtServiceTimeBegin.getText().toString();

				// A filled field is parsed back from "HH:mm" so the picker opens on the time
				// already chosen; e.g. "09:05" opens at hour 9, minute 5.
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
			public void onClick(View arg0) {
				// Mirrors the begin listener, but reopens on the end time and writes through
				// settingEnd.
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
	 * Stops at the first missing value; the scope test is left to ValidateUtil.isEmpty, and only
	 * its false result makes the form valid.
	 */
	private boolean validate() {
		boolean result = false;
		if (StringUtils.isEmpty(edtServiceTimeBegin.getText().toString())) {// 服务时间
			toastShort("开始服务时间不能为空。");
		} else if (StringUtils.isEmpty(edtServiceTimeEnd.getText().toString())) {// 服务时间
			toastShort("结束服务时间不能为空。");
		} else if (!ValidateUtil.isEmpty(edtScope, "收派范围")) {// 收派范围
			result = true;
		}
		return result;
	}

	/**
	 * 注册信息提交
	 */
	public void next() {
		if (validate()) {
			// Joins the two times with a dash, e.g. "08:00" and "18:00" give "08:00-18:00".
			user.setWorkTime(edtServiceTimeBegin.getText()+"-"+edtServiceTimeEnd.getText());
			user.setSendRang(getTextByTextView(edtScope));
			// The staff list is optional; an empty list is passed when no one was added.
			user.setPersons(personList);

			submitData(handler);
		}

	}

	/**
	 * 提交注册信息
	 *
	 * @param handler
	 */
	private void submitData(final Handler handler) {
		// The dialog is closed by handler when the result message arrives.
		showFrameDialog(context, "", false);
		// Resolved before the thread starts, while the fragment is still attached.
		final String noNetwork = getString(R.string.network_not_connected);
		new Thread() {

			@Override
			public synchronized void run() {
				Message msg = new Message();
				// Each path sets one of codes 1, 2 or 9 and reaches sendMessage, so the handler
				// can close the dialog.
				if (isNetworkConnected()) {
					ResultMessage resMsg = RegisterRemote.commitUserInfo(user);
					if (resMsg.isFlag()) {

						if (resMsg.isFlag()) {
							msg.what = 1;
							// The success message carries JSON, and its UserGuid and UserImg are
							// written into user before the message is sent, so case 1 stores them.
							// If the JSON cannot be read, the user keeps its old values and the
							// result still counts as success.
							JSONObject jobj = JsonUtils.getJsonObject(resMsg.getMessage());
							if (jobj != null) {
								user.setUserGuid(JsonUtils.getString(jobj, "UserGuid"));// 用户唯一标识
								user.setImageUrl(JsonUtils.getString(jobj, "UserImg"));// 用户头像
							}

						} else {
							msg.what = 2;
							msg.obj = resMsg.getMessage();
						}
					} else {
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
				} else {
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
		case R.id.btnCompleteRegister:// 提交注册信息
			next();
			break;
		case R.id.btnAdd: // 添加工作人员
			addPersonDialog();
			break;
		case R.id.iv_back:
			baseActivity.clearTop();// 返回即退出
			break;
		default:
			break;
		}

	}
	
	/**
	 * Builds a new dialog on each click around the shared addPersonViewLayout. The confirm button
	 * adds a person and dismisses only when name, phone and scope are all filled; otherwise it
	 * shows one toast for the first empty field.
	 */
	private void addPersonDialog(){
		myDialogBuilder = new MyCustomDialog.Builder(context);
		myDialogBuilder.setContentView(addPersonViewLayout);
		MyCustomDialog myDialog = myDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = txtName.getText().toString();
				String tel = txtTel.getText().toString();
				String scope = txtScope.getText().toString();
				if (StringUtils.isEmpty(name)) {
					toastShort(getResources().getString(R.string.courier_name) + "不能为空。");
				}else if(StringUtils.isEmpty(tel)){
					toastShort(getResources().getString(R.string.courier_tel) + "不能为空。");
				}else if(StringUtils.isEmpty(scope)){
					toastShort(getResources().getString(R.string.courier_scope) + "不能为空。");
				}else{
					Map<String,String> map = new HashMap<String, String>();
					// Each map holds no, name, tel and scope; the unique no also keeps entries
					// with the same name, phone and scope distinct for delete.
					map.put("no", ""+number);
					map.put("name", name);
					map.put("tel", tel);
					map.put("scope", scope);
					personList.add(map);
					adapter.notifyDataSetChanged();
					number ++;
					dialog.dismiss();
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		myDialog.show();
	}
	
	/**
	 * Removes the first entry equal to person; HashMap equality compares entries, and the "no" key
	 * makes each one distinct. It then refreshes the shown list.
	 */
	public void delete(Map<String, String> person){
		personList.remove(person);//删除指定元素
		adapter.notifyDataSetChanged();
	}
}
