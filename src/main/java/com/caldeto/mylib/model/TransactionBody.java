package com.caldeto.mylib.model;

/**
 * 报文体：命令与 JSON 内容
 */
public class TransactionBody {
	private String cmd;
	private String content;

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
