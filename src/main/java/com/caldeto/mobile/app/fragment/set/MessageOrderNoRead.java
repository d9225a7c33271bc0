package com.caldeto.mobile.app.fragment.set;

/**
 * 未读订单提醒：与已读订单提醒同一页面，只查未读的
 */
public class MessageOrderNoRead extends MessageOrderRead {
	public MessageOrderNoRead() {
		state = "0";
	}
}
