/*
 * Holds overall ranking counts for accepted and sent items and for order outcomes. It is a plain
 * holder with no table annotation and does not extend Entity.
 */
package com.caldeto.mylib.entity;

/**
 * 总排行信息
 */
public class Rank {
	    private String acceptNum;    //已揽快件量
	    private String sendNum;      //已派快件量
	    private String orderCount;      //淘宝订单数
	    private String orderConfirmNum;      //已确认淘宝订单数
	    private String orderRejectNum;      //拒绝淘宝订单数
	    private String orderTimeoutNum;      //超时未处理淘宝订单数

	    
	    
	    
	    /**
	     * The getters and setters pass the String values through unchanged. Nothing here parses
	     * them as numbers, so callers that add or compare counts must convert them first.
	     */
	    public String getAcceptNum() {
			return acceptNum;
		}
		public void setAcceptNum(String acceptNum) {
			this.acceptNum = acceptNum;
		}
		public String getSendNum() {
			return sendNum;
		}
		public void setSendNum(String sendNum) {
			this.sendNum = sendNum;
		}

		public String getOrderCount() {
			return orderCount;
		}
		public void setOrderCount(String orderCount) {
			this.orderCount = orderCount;
		}
		public String getOrderConfirmNum() {
			return orderConfirmNum;
		}
		public void setOrderConfirmNum(String orderConfirmNum) {
			this.orderConfirmNum = orderConfirmNum;
		}
		public String getOrderRejectNum() {
			return orderRejectNum;
		}
		public void setOrderRejectNum(String orderRejectNum) {
			this.orderRejectNum = orderRejectNum;
		}
		public String getOrderTimeoutNum() {
			return orderTimeoutNum;
		}
		public void setOrderTimeoutNum(String orderTimeoutNum) {
			this.orderTimeoutNum = orderTimeoutNum;
		}
	
	
}
