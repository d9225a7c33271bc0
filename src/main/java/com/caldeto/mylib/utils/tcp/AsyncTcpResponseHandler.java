package com.caldeto.mylib.utils.tcp;

/**
 * TCP 请求回调：send* 同步调用对应的 on*
 */
public class AsyncTcpResponseHandler {

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}

	public void sendStartMessage() {
	}

	public void sendResponseMessage(String content) {
		onSuccess(content);
	}

	public void sendFailureMessage(Throwable error, String content) {
		onFailure(error, content);
	}

	public void sendFinishMessage() {
		onFinish();
	}
}
