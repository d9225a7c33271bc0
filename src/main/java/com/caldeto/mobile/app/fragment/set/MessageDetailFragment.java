package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
		TextView tvHeadTitle = (TextView) rootView.findViewById(R.id.tv_head_title);
		tvHeadTitle.setText(getString(R.string.message_detail_title));
		ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orf.clearTop();
			}
		});
		TextView tvTime = (TextView) rootView.findViewById(R.id.tv_title);
		tvTime.setText(getArguments().getString("time"));
		TextView tvRemark = (TextView) rootView.findViewById(R.id.tv_content);
		tvRemark.setText(getArguments().getString("remark"));
		return rootView;
	}
}
