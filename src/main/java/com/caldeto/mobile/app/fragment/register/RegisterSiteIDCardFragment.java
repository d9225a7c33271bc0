/*
 * Registration step that takes an ID number and one camera photo, prepares the photo on a looper
 * thread, then uploads it and moves to RegisterSiteResultFragment with the User. Tapping the image
 * calls photo, which launches the camera with its output set to a new file recorded in filePath.
 * onActivityResult passes that path to showImage, which posts it to mChildHandler. ChildThread
 * shrinks and re-saves the image and reports to mMainHandler, which sets filePath1 and the
 * preview. next checks the input, and submitData uploads on another thread and reports to
 * myHandle; the looper thread starts in onCreate and is quit in onDestroy.
 */
package com.caldeto.mobile.app.fragment.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mobile.app.widget.ClearEditText;
import com.caldeto.mobile.app.widget.bimp.Bimp;
import com.caldeto.mobile.app.widget.bimp.FileUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.common.ValidateUtil;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.utils.UUIDGenerator;
import com.caldeto.mylib.utils.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class RegisterSiteIDCardFragment extends BaseFragment implements View.OnClickListener {

	private final String TAG = RegisterSiteIDCardFragment.class.getSimpleName();
	
	/**
	 * Used as the camera request code and also as the "code" entry that travels through both
	 * handlers to pick which preview to update.
	 */
	private final static int TAKE_PICTURE1 = 10001;
	
	/** 视图 */
	private View rootView;
	private ImageView ivIDCard1;// 身份证
	private TextView labIDCard1;
	private ClearEditText edtIDCard;
	
	private ImageView ivBack;
	private TextView tvHeadTitle;
	private Button btnNext;

	//图片+
	private ProgressDialog pd;// 进度条
	private Handler mChildHandler;
	private Handler mMainHandler;
	/**
	 * filePath is the camera target set before launch; filePath1 is set only after the looper
	 * thread has processed the photo, and validate checks filePath1.
	 */
	private String filePath1;
	private String filePath = "";
	/** 参数 */
	private User user;// 对象实例

	/** 生命周期 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();// 得到页面传过来的参数
		if (bundle != null) {
			user = bundle.getParcelable("user_key");
		}

		if (user == null) {
			baseActivity.clearTop();
		}
		
		// Created in onCreate on the main thread, so view updates from the looper thread land
		// here. Code 1 carries a map with "code", "url" and "bm"; codes 2 and 3 map to the two
		// exception types caught in ChildThread.
		mMainHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) msg.obj;
					int code = (Integer) map.get("code");
					switch (code) {
					case TAKE_PICTURE1:
						filePath1 = String.valueOf(map.get("url"));
						ivIDCard1.setImageBitmap((Bitmap) map.get("bm"));
						labIDCard1.setVisibility(View.GONE);
						break;
					}
					break;
				case 2:
					toastShort("获取照片错误！");
					break;
				case 3:
					toastShort("加载文件出错！");
					break;
				}
				super.handleMessage(msg);
			};
		};
		// mChildHandler is assigned only inside this thread's run, so showImage depends on that
		// having happened before a camera result arrives.
		new ChildThread().start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.register_site_photo_fragment, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);// 这一步必须要做,否则会出现 The specified child already has a parent 的错误
		}

		initView();

		return rootView;
	}

	private void initView() {
		tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.register));
		ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		edtIDCard = (ClearEditText) rootView.findViewById(R.id.edt_site_id_card);
		labIDCard1 = (TextView) rootView.findViewById(R.id.lab_site_id_card);
		ivIDCard1 = (ImageView) rootView.findViewById(R.id.ivIDCard1);
		btnNext = (Button) rootView.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		ivIDCard1.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends Looper.loop() in ChildThread, letting its run method return.
		if (mChildHandler != null) mChildHandler.getLooper().quit();// 结束图片处理线程
	}

	/**
	 * 本地数据验证
	 * 
	 * @return
	 */
	private boolean validate() {
		boolean flag = false;// 标记检验结果

		// ID number is checked before the photo; only the first failure is reported.
		if (ValidateUtil.isEmpty(edtIDCard, getString(R.string.site_id_card_msg))) {
		} else if (StringUtils.isEmpty(filePath1)) {
			toastShort("身份证正面照片不能为空。");
		} else {
			flag = true;
		}

		return flag;
	}
	
	/**
	 * 下一步（注册）
	 */
	public void next() {
		if (validate()) {
			user.setIdentityNo(getTextByTextView(edtIDCard));
			submitData(myHandle);
		}
	}
 
	/**
	 * On code 1 the same User, now holding the ID number, is handed to RegisterSiteResultFragment
	 * under the same "user_key" key this fragment reads.
	 */
	private Handler myHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) return;
			if(pd != null){
				pd.dismiss();
			}
			switch (msg.what) {
			case 1:
				Bundle bundle = new Bundle();
				bundle.putParcelable("user_key", user);
				RegisterSiteResultFragment resultFragment = new RegisterSiteResultFragment();	
				resultFragment.setArguments(bundle);	
				baseActivity.onReplaceFm(resultFragment, RegisterSiteResultFragment.class.getSimpleName(), true);
				break;
			case 2:
				toastShort(String.valueOf(msg.obj));
				break;
			case 9:
				toastShort("网络状态不可用，请联网后再试。");
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			baseActivity.clearTop();
			break;
		case R.id.btnNext:// 下一步
			next();
			break;
		case R.id.ivIDCard1:// 身份证
			photo(TAKE_PICTURE1);
			break;
		}
	}
	
	// 拍照回传
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK continues. A cancelled capture leaves filePath1 and the preview
		// unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case TAKE_PICTURE1:// 身份证正面
				showImage(TAKE_PICTURE1, filePath);
				break;
			default:
				break;
			}
		}
	}
	
	// 相机
	public void photo(int code) {
		// 保存的路径
		File dir = new File(SystemParams.CAMERA_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// 图片地址
		File file = new File(dir, UUIDGenerator.getUUID() + ".png");
		// The camera intent returns no path, so the target is saved here for onActivityResult to
		// use.
		filePath = file.getPath();

		// 文件通道
		Uri imageUri = Uri.fromFile(file);

		// 打开相机
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		startActivityForResult(openCameraIntent, code);
	}

	private void showImage(Object code, String spath) {
		if (spath != null) {
			// Posts to the looper thread so decoding and re-saving stay off the main thread.
			Message childMsg = mChildHandler.obtainMessage();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("code", code);
			map.put("url", spath);
			childMsg.obj = map;
			mChildHandler.sendMessage(childMsg);
		}
	

	}

	class ChildThread extends Thread {
		@Override
		public void run() {
			setName("ChildThread");
			// prepare must come before the Handler is created so that the Handler binds to this
			// thread's looper.
			Looper.prepare();
			mChildHandler = new Handler() {
				@SuppressWarnings("unchecked")
				public void handleMessage(Message msg) {

					Map<String, Object> map = (Map<String, Object>) msg.obj;

					// 压缩大小
					String filePath = FileUtils.restorePath(String.valueOf(map.get("url")));// 本线程自用，不改拍照路径字段
					Message mainMsg = mMainHandler.obtainMessage();
					try {
						Bitmap bm = Bimp.revitionImageSize(filePath);

						// Deletes the original file and saves the resized bitmap under the same
						// base name, so a path ending in "abc123.png" gives newStr "abc123" and a
						// new path of CAMERA_PATH + "abc123" + FileUtils.POSTFIX.
						FileUtils.delFileByUrl(filePath);
						String newStr = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
						FileUtils.saveBitmap(bm, "" + newStr);
						filePath = SystemParams.CAMERA_PATH + newStr + FileUtils.POSTFIX;

						mainMsg.what = 1;
						Map<String, Object> mainMap = new HashMap<String, Object>();
						mainMap.put("code", map.get("code"));
						mainMap.put("bm", bm);
						mainMap.put("url", filePath);
						mainMsg.obj = mainMap;
					} catch (FileNotFoundException e) {
						mainMsg.what = 2;
					} catch (IOException e) {
						mainMsg.what = 3;
						e.printStackTrace();
					}
					mMainHandler.sendMessage(mainMsg);
				};
			};
			Looper.loop();
		}
	}

	private void submitData(final Handler handler) {
		// Shown here and dismissed in myHandle before the result is handled.
		pd = loadDialog("提交", "正在提交数据。。。");
		pd.show();
 
		
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				if (isNetworkConnected()) {
					String res = uploadPhoto("1003", filePath1);
					// Only an exact reply of "00" counts as success; the empty string uploadPhoto
					// returns after an exception leads to code 2.
					if(res.equals("00")){
						msg.what = 1;
					} else {
						msg.what = 2;
						msg.obj = ("营业执照正面照片上传失败。");
					}
				} else {
					msg.what = 9;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Builds the request URL as URL_FILE?sign=&cmd=<cmd>&param=<encoded JSON> and uploads the file
	 * to it. Any exception is printed and leaves the result as "".
	 */
	public String uploadPhoto(String cmd, String path) {
		
		String str = "";

		try {
			File file = new File(path);

			StringBuffer sb = new StringBuffer();// 用于组装URL的参数部分
			sb.append(SystemParams.URL_FILE);
			sb.append("?sign=").append("");
			sb.append("&cmd=").append(cmd);
			sb.append("&param=");
			// For a user id of 42 the parameter becomes %7B%22UserGuid%22%3A+%2242%22%7D.
			sb.append(URLEncoder.encode("{\"UserGuid\": \""+ user.getId() +"\"}", "utf-8"));

			str = UploadUtil.uploadFile(file, sb.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

}
