/*
 * Shows a list of sites fetched for the ReqConditions passed under "conditions_key". Tapping a row
 * returns that SiteChildInfo to the launching activity as its result. onCreate reads the
 * conditions, and onActivityCreated starts loadData. loadData shows a dialog and, on a background
 * thread, calls PublicRemote.getStipple, parses the JSON array into list and posts a Message. The
 * handler runs on the main thread, dismisses the dialog, and either rebinds the adapter or shows
 * the message text. list is shared between the loader thread and the click and adapter code.
 */
package com.caldeto.mobile.app.fragment.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.SiteListAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.SiteChildInfo;
import com.caldeto.mylib.model.ReqConditions;
import com.caldeto.mylib.remotes.PublicRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点
 */
public class SiteFragment extends BaseFragment {

    private TextView tvHeadTitle;
    private ImageView ivBack;
    private ImageView ivHome;

    // 变量
    private View rootView;
    private ListView listView;
    /**
     * Written by the loader thread and read by updateAdatapter and the item click listener. It
     * stays null until a load returns at least one row.
     */
    private List<SiteChildInfo> list = null;
    private SiteListAdapter adapter;
    private ReqConditions rc;
    private ProgressDialog pd;
    private String TITLE = "选择网点";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // rc stays null when there is no bundle or no such key. In that case onActivityCreated
            // only shows a toast and loads nothing.
            rc = (ReqConditions) bundle.getSerializable("conditions_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // 加载布局
            rootView = inflater.inflate(R.layout.comm_list, null);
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
        tvHeadTitle.setText(TITLE);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivHome = (ImageView) rootView.findViewById(R.id.iv_home);
        ivHome.setVisibility(View.GONE);
        // 关闭当前页面
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without calling setResult, so the caller gets the default
                // RESULT_CANCELED.
                getActivity().finish();
            }
        });
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result data. position indexes the same
                // list that was handed to the adapter.
                Intent intent = getActivity().getIntent(); //得到启动本页面的intent
                Bundle data = new Bundle();//创建一个Bundle来传递参数
                // SiteChildInfo must be Parcelable, as putParcelable requires.
                data.putParcelable("sitechild_key", list.get(position));
                intent.putExtras(data);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (rc != null) {
            loadData(handler, rc);
        } else {
            toastShort("查询条件不足");
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Ignores messages that arrive after the fragment has left its activity, since toasts
            // and the dialog need it.
            if (getActivity() == null) return;
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                // Success rebuilds the adapter from list. A null list clears the ListView.
                case 1:
                    updateAdatapter();
                    break;
                case 2:
                // what 2 (service failure or parse error) and what 9 (no network) both carry text
                // for the toast.
                case 9:
                    toastShort(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新适配器
     */
    private void updateAdatapter() {
        if (list != null) {
            adapter = new SiteListAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(null);
        }
    }

    /**
     * 加载远程数据
     */
    private void loadData(final Handler handler, final ReqConditions rc) {
        // 显示加载框
        pd = loadDialog("加载", "正在加载数据...");
        // The handler dismisses this dialog when the loader's message arrives.
        pd.show();
        new Thread() {
            public synchronized void run() {
                Message msg = new Message();
                String str = "";
                try {
                    // Checked on the background thread. When offline, no remote call is made and
                    // what 9 is sent.
                    if (isNetworkConnected()) {
                        ResultMessage resMsg = PublicRemote.getStipple(rc);
                        // what is 1 even when the payload is empty or the array has no rows. In
                        // those cases list is not reassigned, so it keeps its previous value,
                        // which is null on the first load.
                        if (resMsg.isFlag()) {
                            msg.what = 1;
                            str = resMsg.getMessage();
                            if (!StringUtils.isEmpty(str)) {
                                JSONArray array = JsonUtils.parseJsonArray(str);
                                if (array != null && array.length() > 0) {
                                    // Each successful load with rows builds a new list rather than
                                    // adding to the old one.
                                    list = new ArrayList<SiteChildInfo>();
                                    // An array of 3 objects gives 3 SiteChildInfo entries in the
                                    // same order, each with StippleGuid, PointName and StippleCode
                                    // copied over.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        SiteChildInfo siteChildInfo = new SiteChildInfo();
                                        siteChildInfo.setStippleGuid(JsonUtils.getString(obj, "StippleGuid"));
                                        siteChildInfo.setPointName(JsonUtils.getString(obj, "PointName"));
                                        siteChildInfo.setStippleCode(JsonUtils.getString(obj, "StippleCode"));
                                        list.add(siteChildInfo);
                                    }
                                }
                            }
                        } else {
                            msg.what = 2;
                            msg.obj = resMsg.getMessage();
                        }
                    } else {
                        msg.what = 9;
                        msg.obj = getString(R.string.network_not_connected);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = 2;
                    msg.obj = "获取数据异常或者数据解析异常";
                }
                // Sent once per run on every handled path. The Handler was created without a
                // Looper argument, so it delivers on the thread that built the fragment.
                handler.sendMessage(msg);
            }
        }.start();
    }
}
