package com.caldeto.mylib.common;

/**
 * 远程调用结果：flag 成功与否，message 成功时为JSON数据，失败时为提示信息
 */
public class ResultMessage {
	private boolean flag;
	private String message;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
