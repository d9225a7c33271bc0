package com.caldeto.mylib.model;

/**
 * 报文头
 */
public class TransactionHeaderRequest {
	private String transaction_type;
	private String requester;

	public void setTransaction_type(String transaction_type) {
		this.transaction_type = transaction_type;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}
}
