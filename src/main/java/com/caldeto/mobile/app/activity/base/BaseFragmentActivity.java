package com.caldeto.mobile.app.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.activity.ReplaceActivity;
import com.caldeto.mylib.utils.CommUtils;

/**
 * Fragment页面的基类（同BaseActivity，另加Fragment切换）
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected Toast toast;
	protected POSApplication application;
	protected Boolean isNetworkAvailable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (POSApplication) getApplication();
		isNetworkAvailable = CommUtils.isNetworkAvailable(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	// 询问对话框-两个按钮（同BaseActivity；调用者都不给 msgDes）
	public Dialog showDialog(Context context, String msg, String msgDes, String positive,
			String negative, View.OnClickListener posClicker,
			View.OnClickListener negClicker, Boolean cancelAble) {
		final Dialog showDialog = new Dialog(context);
		showDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		showDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		showDialog.getWindow().setGravity(Gravity.CENTER);
		showDialog.setContentView(R.layout.comm_show_dialog);
		showDialog.setCancelable(cancelAble);
		showDialog.show();
		showDialog.findViewById(R.id.lyShow_Frame).getLayoutParams().width = CommUtils.getWidth(context) - 30;
		Button btSure = (Button) showDialog.findViewById(R.id.btShow_sure);
		Button btCancel = (Button) showDialog.findViewById(R.id.btShow_cancle);
		((TextView) showDialog.findViewById(R.id.tvShow_content)).setText(msg);
		btSure.setText(positive);
		btCancel.setText(negative);
		btSure.setOnClickListener(posClicker);
		// 未指定取消回调时，默认关闭对话框
		if (negClicker == null) {
			btCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog.dismiss();
				}
			});
		} else
			btCancel.setOnClickListener(negClicker);
		return showDialog;
	}

	public void showToast(String tip) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT);
		} else {
			toast.setText(tip);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 询问对话框（在ActivityGroup中的子页面须用父页面弹出）
	public void showAlertDialog(String title, String msg, String positive, DialogInterface.OnClickListener posClicker,
			String negative, DialogInterface.OnClickListener negClicker) {
		new AlertDialog.Builder(getParent() != null ? getParent() : this).setTitle(title).setMessage(msg)
				.setPositiveButton(positive, posClicker).setNegativeButton(negative, negClicker).show();
	}

	public ProgressDialog loadDialog(String title, String msg) {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle(title);
		pd.setMessage(msg);
		return pd;
	}

	public void hideSystemKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	public void checkMemoryCard() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			showToast("未检测到存储卡，部分功能无法使用");
		}
	}

	public Context getContext() {
		return this;
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startReplaceActivity(int fragment) {
		startReplaceActivity(fragment, null);
	}

	public void startReplaceActivity(int fragment, Parcelable parcelable) {
		Intent intent = new Intent(this, ReplaceActivity.class);
		intent.putExtra("fragment", fragment);
		intent.putExtra("Parcelable_KEY_F", parcelable);
		startActivityForResult(intent, 999);
	}

	// 替换R.layout.main中的Fragment
	public void onReplaceFm(Fragment fragment, String tag, boolean addToBackStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(tag);
		}
		ft.commitAllowingStateLoss();
	}

	// 返回上一页，没有上一页时关闭页面
	public void clearTop() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
}
