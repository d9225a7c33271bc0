package com.caldeto.mylib.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 请求报文
 */
@XStreamAlias("transaction")
public class Transaction {
	private String sign_type;
	private String sign;
	private TransactionHeaderRequest transaction_header;
	private TransactionBody transaction_body;

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTransaction_header(TransactionHeaderRequest transaction_header) {
		this.transaction_header = transaction_header;
	}

	public void setTransaction_body(TransactionBody transaction_body) {
		this.transaction_body = transaction_body;
	}
}
