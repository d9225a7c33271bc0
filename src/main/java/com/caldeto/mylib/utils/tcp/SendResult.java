/*
 * Serializable holder for a bill type, a separate BllType value, a bill number and picture bytes.
 * The public fields can also be read and set through plain getters and setters.
 */
package com.caldeto.mylib.utils.tcp;

import java.io.Serializable;

public class SendResult implements Serializable{
	
	public int BillType;
	public int BllType;
	public String BillNo;
	public byte[] PicFile;
	
	public int getBillType() {
    	return BillType;
    }
	public void setBillType(int billType) {
    	BillType = billType;
    }
	public int getBllType() {
    	return BllType;
    }
	public void setBllType(int bllType) {
    	BllType = bllType;
    }
	public String getBillNo() {
    	return BillNo;
    }
	public void setBillNo(String billNo) {
    	BillNo = billNo;
    }
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getPicFile() {
    	return PicFile;
    }
	public void setPicFile(byte[] picFile) {
    	PicFile = picFile;
    }
	
}
