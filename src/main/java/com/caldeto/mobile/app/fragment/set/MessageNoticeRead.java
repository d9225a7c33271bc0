package com.caldeto.mobile.app.fragment.set;

/**
 * 已读消息：与未读消息同一页面，只查已读的
 */
public class MessageNoticeRead extends MessageNoticeNoRead {
	public MessageNoticeRead() {
		state = "1";
	}
}
