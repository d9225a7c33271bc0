package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;

/**
 * 消息详情（参数 time 时间，remark 内容）
 */
public class MessageDetailFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comm_text_page, null);
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(R.string.message_detail_title);
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseActivity.clearTop();
			}
		});
		((TextView) rootView.findViewById(R.id.tv_title)).setText(getArguments().getString("time"));
		((TextView) rootView.findViewById(R.id.tv_content)).setText(getArguments().getString("remark"));
		return rootView;
	}
}
