package com.caldeto.mobile.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.db.UserDB;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.LoginRemote;
import com.caldeto.mylib.utils.UUIDGenerator;

import org.json.JSONObject;

/**
 * 登陆
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Button btnLogin;// 登录按钮
	private TextView btnRegister;// 注册按钮
	private TextView btnFindPassword;// 找回密码按钮
	private ClearEditText edtPhone;// 手机号码
	private ClearEditText edtPassword;// 密码

	private ProgressDialog pd;

	/*** 回退 */
	private long exitTime = 0;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.what) {
			case 1:// 登录成功
				User user = (User) msg.obj;

				// 记录登录账号
				SharedUtils.putString("", LoginActivity.this, "account_key", user.getAccount());
				POSApplication.getInstance().setInfo(user);

				Intent intent = new Intent( LoginActivity.this, MainActivity.class);
				intent.putExtra("isFromLogin", 1);
				startActivity(intent);
				LoginActivity.this.finish();
				break;
			case 2:// 数据加载失败
			case 9: // 网络连接失败
				showToast(String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application.addActivity(this);
		setContentView(R.layout.activity_login);

		edtPhone = (ClearEditText) findViewById(R.id.edtPhone);
		edtPassword = (ClearEditText) findViewById(R.id.edtPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnRegister = (TextView) findViewById(R.id.btnRegister);
		btnFindPassword = (TextView) findViewById(R.id.btnFindPassword);

		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnFindPassword.setOnClickListener(this);

		// 加载上次登录号码
		String account = SharedUtils.getString("", LoginActivity.this, "account_key");

		if (!StringUtils.isEmpty(account)) {
			edtPhone.setText("" + account);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemKeyboard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFindPassword:
			openActivity(PasswordFindActivity.class);//找回密码
			break;
		case R.id.btnRegister:
			openActivity(RegisterActivity.class);
			break;
		case R.id.btnLogin:
			toLogin();
			break;
		default:
			break;
		}
	}

	/** 登录 */
	private void toLogin() {
		if (validate()) {
			String tel = edtPhone.getText().toString();
			String password = edtPassword.getText().toString();
			submitData(handler, tel, password);
		}
	}

	private boolean validate() {
		return !ValidateUtil.isEmpty(edtPhone, getResources().getString(R.string.login_phone)) && !ValidateUtil.isEmpty(edtPassword, getResources().getString(R.string.lab_password));
	}

	/** 提交登录数据 */
	private void submitData(final Handler handler, final String tel, final String password) {
		pd = loadDialog("验证", "正在校验登陆……");
		pd.show();
		new Thread() {
			public synchronized void run() {
				Message msg = new Message();
				if (isNetworkAvailable) {
					ResultMessage resMsg = LoginRemote.login(tel, password);
					if (resMsg.isFlag()) {
						JSONObject jobj = JsonUtils.parseJsonObject(resMsg.getMessage());
						// 验证roseType，为1时无权限
						if ("1".equals(JsonUtils.getString(jobj, "RoseType"))) {
							msg.what = 2;
							msg.obj = "您没有权限，请联系管理员！";
						} else {
							User user = new User();
							user.setId(UUIDGenerator.getUUID());// Guid
							user.setAccount(JsonUtils.getString(jobj, "UserName"));// 账号
							user.setPhone(JsonUtils.getString(jobj, "Phone"));
							user.setName(JsonUtils.getString(jobj, "LinkMan"));// 联系人
							user.setRoseid(JsonUtils.getString(jobj, "RoseType"));// 角色
							user.setImageUrl(JsonUtils.getString(jobj, "ImgUrl"));
							user.setUserGuid(JsonUtils.getString(jobj, "user_guid"));
							user.setCompanyid(JsonUtils.getString(jobj, "company_guid"));
							user.setCompanyName(JsonUtils.getString(jobj, "company_exp"));
							user.setPointid(JsonUtils.getString(jobj, "stipple_guid"));
							
							UserDB.save(user);

							msg.what = 1;
							msg.obj = user;// 登录用户信息
						}
					} else {
						msg.what = 2;
						msg.obj = resMsg.getMessage();
					}
				} else {
					msg.what = 9;
					msg.obj = getString(R.string.network_not_connected);
				}
				handler.sendMessage(msg);
			};
		}.start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				moveTaskToBack(false);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
