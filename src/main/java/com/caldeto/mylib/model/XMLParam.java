package com.caldeto.mylib.model;

/**
 * 请求报文参数
 */
public class XMLParam {
	private String transactionType;// 交易编号
	private String requestObjet;// 请求方
	private String signType;// 签名方式
	private String sign;// 签名
	private String pointId;// 设备编号
	private String cmd;// 命令
	private String content;// JSON 内容

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getRequestObjet() {
		return requestObjet;
	}

	public void setRequestObjet(String requestObjet) {
		this.requestObjet = requestObjet;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSign() {
		return sign;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public String getCmd() {
		return cmd;
	}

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
