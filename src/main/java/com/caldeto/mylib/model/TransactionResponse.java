package com.caldeto.mylib.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 应答报文：code 1 为成功，content 为 JSON 数据；否则 message 为提示信息
 */
@XStreamAlias("transaction")
public class TransactionResponse {
	private String code;
	private String message;
	private TransactionHeaderRequest transaction_header;
	private TransactionBody transaction_body;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public TransactionBody getTransaction_body() {
		return transaction_body;
	}
}
