package com.caldeto.mobile.app.fragment.set;

import com.caldeto.mobile.app.R;

/**
 * 订单助手：与系统消息同一标签页，未读 / 已读两页为订单提醒
 */
public class MessageOrderBase extends MessageNoticeBase {
	public MessageOrderBase() {
		messageNoRead = new MessageOrderNoRead();
		messageRead = new MessageOrderRead();
		title = R.string.message_order_title;
	}
}
