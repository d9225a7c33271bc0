/*
 * Base activity for the app's screens that supplies shared UI helpers and common startup setup.
 * onCreate caches the POSApplication instance and a one-time network check, and sets the window to
 * resize for the soft keyboard. Two showDialog overloads build a centered, untitled dialog from
 * one shared layout with one or two buttons. showFrameDialog and closeFrameDialog keep the current
 * LoadDialog in the frameDialog field, and showToast reuses a single Toast. getSignInfo derives a
 * string from the app's signing certificate.
 */
package com.caldeto.mobile.app.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.widget.LoadDialog;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.EncryptUtils;

public class BaseActivity extends Activity {
	protected Toast toast;
	protected LoadDialog frameDialog;
	protected POSApplication application;
	/**
	 * Assigned only in onCreate in this class, so it reflects the network state when the activity
	 * was created.
	 */
	protected Boolean isNetworkAvailable=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application=(POSApplication)getApplication();
		isNetworkAvailable=CommUtils.isNetworkAvailable(this);		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	// 提示对话框-一个按钮
	public Dialog showDialog(Context context, String msg,String msgDes,String positive,
			android.view.View.OnClickListener posClicker,
			Boolean cancelAble) {
		int width = CommUtils.getWidth(context);
		final Dialog showDialog = new Dialog(context);
		// requestFeature must run before setContentView, or Android throws. The transparent
		// background leaves only the layout's own views visible.
		showDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		showDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		showDialog.getWindow().setGravity(Gravity.CENTER); 
		showDialog.setContentView(R.layout.comm_show_dialog);
		showDialog.setCancelable(cancelAble);
		showDialog.show();
		LinearLayout lyrame = (LinearLayout) showDialog.findViewById(R.id.lyShow_Frame);
		Button btSure = (Button) showDialog.findViewById(R.id.btShow_sure);
		Button btCancel = (Button) showDialog.findViewById(R.id.btShow_cancle);
		TextView tvContent = (TextView) showDialog.findViewById(R.id.tvShow_content);
		TextView tvContentDes = (TextView) showDialog.findViewById(R.id.tvShow_content_des);		
		// The one-button variant hides the cancel button that the shared layout provides.
		btCancel.setVisibility(android.view.View.GONE);
		android.view.ViewGroup.LayoutParams param = lyrame.getLayoutParams();
		// Sets the frame to the screen width minus 30, in the units CommUtils.getWidth returns;
		// for example, 720 gives 690. This edits the existing params object in place.
		param.width = width - 30;

		btSure.setText(positive);
		tvContent.setText(msg);	
		// The description view is filled and made visible only for a non-null, non-empty msgDes;
		// otherwise it keeps whatever state the layout gives it.
		if(!StringUtils.isEmpty(msgDes)){
			tvContentDes.setText(msgDes);
			tvContentDes.setVisibility(android.view.View.VISIBLE);
		}
		btSure.setOnClickListener(posClicker);
		return showDialog;
	}

	// 询问对话框-两个按钮
	public Dialog showDialog(Context context, String msg,String msgDes, String positive,
			String negative, android.view.View.OnClickListener posClicker,
			android.view.View.OnClickListener negClicker,
			Boolean cancelAble) {
		int width = CommUtils.getWidth(context);
		final Dialog showDialog = new Dialog(context);
		showDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		showDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		showDialog.getWindow().setGravity(Gravity.CENTER); 
		showDialog.setContentView(R.layout.comm_show_dialog);
		showDialog.setCancelable(cancelAble);
		showDialog.show();
		LinearLayout lyrame = (LinearLayout) showDialog.findViewById(R.id.lyShow_Frame);
		Button btSure = (Button) showDialog.findViewById(R.id.btShow_sure);
		Button btCancel = (Button) showDialog.findViewById(R.id.btShow_cancle);
		TextView tvContent = (TextView) showDialog.findViewById(R.id.tvShow_content);
		TextView tvContentDes = (TextView) showDialog.findViewById(R.id.tvShow_content_des);		
		android.view.ViewGroup.LayoutParams param = lyrame.getLayoutParams();
		param.width = width - 30;

		btSure.setText(positive);
		btCancel.setText(negative);
		tvContent.setText(msg);	
		
		if(!StringUtils.isEmpty(msgDes)){
			tvContentDes.setText(msgDes);
			tvContentDes.setVisibility(android.view.View.VISIBLE);
		}
		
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

	

	public void showFrameDialog(Context context, String tip) {
		// Defaults touchOut to false.
		showFrameDialog(context, tip, false);
	}

	public void showFrameDialog(Context context, String tip,
			Boolean touchOut) {
		try {
			// Closes any previous loading dialog first, so the field tracks only the newest one.
			// Any exception while building or showing is ignored silently.
			closeFrameDialog();
			frameDialog = new LoadDialog(context, tip,touchOut);
		    frameDialog.show();
		} catch (Exception e) {
		}
	}

	public void closeFrameDialog() {
		if (frameDialog != null) {
			try {
				frameDialog.dismiss();
				// Cleared only after dismiss succeeds; if dismiss throws, the old reference stays
				// in the field.
				frameDialog = null;
			} catch (Exception e) {
			}
		}
	}

	public void showToast(String tip) {
		// One Toast is created lazily with the application context and then reused, so a new tip
		// replaces the current text instead of queuing another toast.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), tip,Toast.LENGTH_SHORT);
		} else {
			toast.setText(tip);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public void cancelToast(){
		// Cancels the toast but keeps the object, so the next showToast reuses it.
		if(toast!=null)
			toast.cancel();
	}

	
	/**
	 * Null until onCreate has run.
	 */
	public POSApplication getPOSApplication() {
		return application;
	}
	
	public String getSignInfo(){
		String mSign = "";
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_SIGNATURES);
			// Only the first signature is used. Its character form is MD5-hashed, and that hash is
			// hashed again. Any failure, including an empty signature array, is logged and leaves
			// the empty-string result.
			Signature sign = packageInfo.signatures[0];
			mSign=EncryptUtils.encryptMD5(EncryptUtils.encryptMD5(sign.toCharsString()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return mSign;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
