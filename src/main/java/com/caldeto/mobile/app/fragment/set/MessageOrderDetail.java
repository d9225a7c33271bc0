package com.caldeto.mobile.app.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.entity.OrderHelper;

/**
 * 订单提醒详情（参数 Parcelable_KEY_F 订单提醒）
 */
public class MessageOrderDetail extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comm_text_page, null);
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(R.string.message_order_detail_title);
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseActivity.clearTop();
			}
		});
		OrderHelper oh = getArguments().getParcelable("Parcelable_KEY_F");
		((TextView) rootView.findViewById(R.id.tv_title)).setText(oh.getMsgTime() + "  " + oh.getMsgRemark());
		((TextView) rootView.findViewById(R.id.tv_content)).setText("订单编号：" + oh.getOrderCode()
				+ "\n下单时间：" + oh.getOrderTime()
				+ "\n订单状态：" + oh.getAcceptState()
				+ "\n受理时间：" + oh.getAcceptTime()
				+ "\n寄件人：" + oh.getSendMan()
				+ "\n寄件人电话：" + oh.getSendTel()
				+ "\n寄件地址：" + oh.getSendAddress()
				+ "\n收件地址：" + oh.getReceiveAddress()
				+ "\n付款方式：" + oh.getPayType()
				+ "\n业务类型：" + oh.getBillsType()
				+ "\n代收货款：" + oh.getCodValue());
		return rootView;
	}
}
