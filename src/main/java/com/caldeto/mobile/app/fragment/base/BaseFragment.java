package com.caldeto.mobile.app.fragment.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.caldeto.mobile.app.activity.base.BaseFragmentActivity;
import com.caldeto.mobile.app.widget.LoadDialog;
import com.caldeto.mylib.utils.CommUtils;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
	protected Context context;
	protected BaseFragmentActivity baseActivity;
	private LoadDialog frameDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		baseActivity = (BaseFragmentActivity) activity;
	}

	public void toastShort(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastLong(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	// 可在子线程中调用
	public boolean isNetworkConnected() {
		return CommUtils.isNetworkAvailable(context);
	}

	public ProgressDialog loadDialog(String title, String msg) {
		return baseActivity.loadDialog(title, msg);
	}

	public void showFrameDialog(Context context, String tip, boolean touchOut) {
		closeFrameDialog();
		frameDialog = new LoadDialog(context, tip, touchOut);
		frameDialog.show();
	}

	public void closeFrameDialog() {
		if (frameDialog != null) {
			frameDialog.dismiss();
			frameDialog = null;
		}
	}

	public String getTextByTextView(TextView textView) {
		return textView.getText().toString().trim();
	}

	public void hideSystemKeyboard() {
		baseActivity.hideSystemKeyboard();
	}

	public AlertDialog.Builder showDialog(String title, String msg) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, null);
	}
}
