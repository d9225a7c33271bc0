/*
 * Collects an ID-card number and front and back photos of the card during registration, uploads
 * both photos, then moves on to the result screen. Tapping an image launches the camera with a new
 * target file; when the camera returns, the path goes to a background looper thread, which rereads
 * the image through Bimp, rewrites it under the same base name, and posts the bitmap and new path
 * back to the main handler, which stores it as filePath1 or filePath2. Next validates, shows a
 * progress dialog and uploads the front photo, then the back photo, on a worker thread. myHandle
 * receives the outcome and, on success, passes the user on to RegisterResultFragment. The
 * background looper is quit in onDestroy.
 */
package com.caldeto.mobile.app.fragment.register;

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

/**
 * 身份证信息辨识
 *
 * @Filename: RegisterUserIDCardFragment.java
 */

public class RegisterUserIDCardFragment extends BaseFragment implements
        android.view.View.OnClickListener {

    private View rootView;
    private TextView tvHeadTitle;
    private ImageView ivBack;
    private ClearEditText edtIDCard;
    private TextView labIDCard1;
    private TextView labIDCard2;
    private ImageView ivIDCard1;
    private ImageView ivIDCard2;
    private Button btnNext;

    /**
     * Registration data received under "user_key"; its id is sent with each upload, and the ID
     * number is written into it only after both uploads succeed.
     */
    private User user;
    /**
     * Target file of the latest camera launch, set in photo and read in onActivityResult, so only
     * one pending capture is tracked at a time.
     */
    private String filePath = "";
    /**
     * Paths of the processed front and back photos, set on the main thread by mMainHandler;
     * validate requires both to be non-empty before anything is uploaded.
     */
    private String filePath1;
    private String filePath2;
    private ProgressDialog pd;
    /**
     * Request codes for the two captures; they also travel in the message maps as "code" so the
     * processed image lands in the right slot.
     */
    private final static int TAKE_PICTURE1 = 10001;
    private final static int TAKE_PICTURE2 = 10002;
    /**
     * mMainHandler is bound to the main thread in onCreate; mChildHandler is created inside
     * ChildThread after its looper is prepared, so it stays null until that thread has run.
     */
    private Handler mMainHandler;
    private Handler mChildHandler;

    /**
     * Upload outcome: what 1 means both uploads returned "00", 2 carries an error text in obj, 9
     * means no network. It returns early when the fragment is detached, because the toasts and the
     * fragment replacement need an activity.
     */
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) return;
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                case 1:
                    toastLong("上传成功！");
                    // The typed ID number is copied into user here, only after both photos are on
                    // the server.
                    user.setIdCard(getTextByTextView(edtIDCard));
                    Bundle cbundle = new Bundle();
                    cbundle.putParcelable("user_key", user);
                    RegisterResultFragment rrf = new RegisterResultFragment();
                    rrf.setArguments(cbundle);
                    baseActivity.onReplaceFm(rrf, RegisterResultFragment.class.getSimpleName(), true);
                    break;
                case 2:
                    toastShort(String.valueOf(msg.obj));
                    break;
                case 9:
                    toastShort("网络状态不可用，请联网后再试。");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle cbundle = getArguments();
        if (cbundle != null) {
            user = cbundle.getParcelable("user_key");
        }
        // Without a user the flow cannot go on, so clearTop leaves the registration screens; the
        // rest of onCreate still runs.
        if (user == null) {
            baseActivity.clearTop();
        }
        // Created while onCreate runs on the main thread, so its callbacks may touch views. what 1
        // carries a map with code, url and bm; 2 means the photo file was missing; 3 means another
        // I/O error.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Map<String, Object> mainMap = (Map<String, Object>) msg.obj;
                        int code = (Integer) mainMap.get("code");
                        switch (code) {
                            case TAKE_PICTURE1:
                                filePath1 = String.valueOf(mainMap.get("url"));
                                ivIDCard1.setImageBitmap((Bitmap) mainMap.get("bm"));
                                labIDCard1.setVisibility(View.GONE);
                                break;
                            case TAKE_PICTURE2:
                                filePath2 = String.valueOf(mainMap.get("url"));
                                ivIDCard2.setImageBitmap((Bitmap) mainMap.get("bm"));
                                labIDCard2.setVisibility(View.GONE);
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
            }

        };
        // Starts the image-processing looper, which showImage depends on once a photo comes back.
        new ChildThread().start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and kept; detaching it from an earlier parent lets it be
        // returned again when the view is recreated, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.register_user_idcard, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every call, rebinding the fields and listeners to the kept view.
        initView();

        return rootView;
    }

    private void initView() {
        tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.register));
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        edtIDCard = (ClearEditText) rootView.findViewById(R.id.edtIDCard);
        labIDCard1 = (TextView) rootView.findViewById(R.id.labIDCard1);
        labIDCard2 = (TextView) rootView.findViewById(R.id.labIDCard2);
        ivIDCard1 = (ImageView) rootView.findViewById(R.id.ivIDCard1);
        ivIDCard2 = (ImageView) rootView.findViewById(R.id.ivIDCard2);
        btnNext = (Button) rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        ivIDCard1.setOnClickListener(this);
        ivIDCard2.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper makes Looper.loop in ChildThread return, so the thread can end.
        if (mChildHandler != null) mChildHandler.getLooper().quit();// 结束图片处理线程
    }

    private boolean validate() {
        if (!ValidateUtil.isEmpty(edtIDCard, getString(R.string.lab_id_card))) {
        }
        // The format check of the ID number is returned only once both photo paths are set, so a
        // missing photo is reported before a bad number.
        boolean checked = ValidateUtil.isIdentityCard(edtIDCard);

        if (StringUtils.isEmpty(filePath1)) {
            toastShort("身份证正面照片不能为空。");
            return false;
        }
        if (StringUtils.isEmpty(filePath2)) {
            toastShort("身份证反面照片不能为空。");
            return false;
        }

        return checked;
    }

    /**
     * <p>
     * 下一步
     * </p>
     *
     * @return void
     */
    public void next() {
        if (validate()) {
            submitData(myHandle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                next();
                break;
            case R.id.ivIDCard1:
                photo(TAKE_PICTURE1);
                break;
            case R.id.ivIDCard2:
                photo(TAKE_PICTURE2);
                break;
            case R.id.iv_back:
                baseActivity.clearTop();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures are ignored and leave any earlier photo in place. Both branches pass
        // filePath, the file picked by the latest photo call; requestCode only chooses front or
        // back.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE1:
                    showImage(TAKE_PICTURE1, filePath);
                    break;
                case TAKE_PICTURE2:
                    showImage(TAKE_PICTURE2, filePath);
                    break;
            }
        }
    }


    /**
     * Tells the camera, through EXTRA_OUTPUT, to write the full image to a new file named by a
     * UUID with a .png suffix under CAMERA_PATH, creating that directory first if needed.
     */
    public void photo(int code) {
        File parent = new File(SystemParams.CAMERA_PATH);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File file = new File(parent, UUIDGenerator.getUUID() + ".png");
        filePath = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, code);
    }

    /**
     * <p>显示图片</p>
     *
     * @return void
     */
    private void showImage(Object code, String spath) {
        // Hands the work to ChildThread so decoding and rewriting the image stay off the main
        // thread; code arrives boxed as an Integer, which mMainHandler unboxes.
        if (spath != null) {
            Message childMsg = mChildHandler.obtainMessage();
            Map<String, Object> childMap = new HashMap<String, Object>();
            childMap.put("code", code);
            childMap.put("url", spath);
            childMsg.obj = childMap;
            mChildHandler.sendMessage(childMsg);
        }
    }

    /**
     * <p>提交数据到服务器</p>
     *
     * @return void
     */
    private void submitData(final Handler handler) {
        // The dialog is dismissed by myHandle when any result message arrives.
        pd = loadDialog("提交", "正在提交数据。。。");
        pd.show();
        // Front first: a failure sends what 2 and returns, so the back photo is not tried and
        // exactly one message reaches the handler. After both succeed, the single send at the end
        // carries what 1.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                if (isNetworkConnected()) {
                    String retCode = "";
                    // 1.上传身份证正面照片
                    retCode = uploadPhoto("1001", filePath1);
                    if (retCode.equals("00")) {
                        msg.what = 1;
                    } else {
                        msg.what = 2;
                        msg.obj = "身份证正面照片上传失败。";
                        handler.sendMessage(msg);
                        return;
                    }

                    // 2.上传身份证反面照片
                    retCode = uploadPhoto("1002", filePath2);
                    if (retCode.equals("00")) {
                        msg.what = 1;
                    } else {
                        msg.what = 2;
                        msg.obj = "身份证背面照片上传失败。";
                        handler.sendMessage(msg);
                        return;
                    }

                } else {
                    msg.what = 9;
                }
                // Sent here with what 1 after both uploads, or with what 9 when there is no
                // network.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * <p>上传照片</p>
     *
     * @return String
     */
    public String uploadPhoto(String cmd, String path) {
        // Returns the code from UploadUtil, or "" if building the URL or uploading throws;
        // submitData treats "" as failure because it is not "00".
        String retCode = "";

        try {
            File file = new File(path);
            // 查询参数编码
            StringBuffer param = new StringBuffer();
            // The URL takes the form URL_FILE?sign=&cmd=<cmd>&param=<encoded JSON>. For example, a
            // user id of 42 gives {"UserGuid": "42"}, which URLEncoder turns into
            // %7B%22UserGuid%22%3A+%2242%22%7D.
            param.append(SystemParams.URL_FILE);
            param.append("?sign=");
            param.append("");
            param.append("&cmd=");
            param.append(cmd);
            param.append("").append("&param=");
            String jsonParam = "{\"UserGuid\": \"" + user.getId() + "\"}";
            param.append(URLEncoder.encode(jsonParam, "utf-8"));

            retCode = UploadUtil.uploadFile(file, param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retCode;
    }

    /**
     * Looper thread that owns mChildHandler and handles one message at a time, so two quick
     * captures are processed in order.
     */
    class ChildThread extends Thread {
        @Override
        public void run() {
            this.setName("ChildThread");
            Looper.prepare();
            mChildHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Map<String, Object> childMap = (Map<String, Object>) msg.obj;
                    String filePath = FileUtils.restorePath(String.valueOf(childMap.get("url")));// 本线程自用，不改拍照路径字段
                    Message mainMsg = mMainHandler.obtainMessage();
                    try {
                        // Loads a resized bitmap from the capture, deletes the original file and
                        // saves the bitmap under the same base name. For example, ".../abc.png"
                        // gives newStr "abc", and the stored path becomes CAMERA_PATH + "abc" +
                        // FileUtils.POSTFIX.
                        Bitmap tmpBm = Bimp.revitionImageSize(filePath);
                        FileUtils.delFileByUrl(filePath);
                        // 生成新名称
                        String newStr = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                        FileUtils.saveBitmap(tmpBm, "" + newStr);
                        filePath =  SystemParams.CAMERA_PATH + newStr + FileUtils.POSTFIX;
                        mainMsg.what = 1;
                        Map<String, Object> mainMap = new HashMap<String, Object>();
                        mainMap.put("code", childMap.get("code"));
                        mainMap.put("bm", tmpBm);
                        mainMap.put("url", filePath);
                        mainMsg.obj = mainMap;
                    } catch (FileNotFoundException e) {
                        mainMsg.what = 2;
                    } catch (IOException e) {
                        mainMsg.what = 3;
                        e.printStackTrace();
                    }
                    mMainHandler.sendMessage(mainMsg);
                }
            };
            // Blocks here handling messages until onDestroy quits the looper.
            Looper.loop();
        }
    }

}
