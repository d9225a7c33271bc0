/*
 * Carries a version-update reply as plain strings: version number, the Y/N flags for latest and
 * update, download location, size in bytes kept as text, md5Va and a description. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.caldeto.mylib.model;

import java.io.Serializable;

/**
 * 版本更新返回
 */
public class VersionInfo implements Serializable{

	/**
	 * Fixed at 1 so instances written earlier still read back after compatible field changes
	 * instead of failing on a computed UID mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private ResultCode code;
	
	private String versionNo;
	/**
	 * Y/N
	 */
	private String isLastest;
	
	/**
	 * Y/N
	 */
	private String isUpdate;
	
	private String fileUrl;
	/**
	 * byte
	 */
	private String fileSize;

	private String md5Va;
	
	private String versionDesc;

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public String getIsLastest() {
		return isLastest;
	}

	public void setIsLastest(String isLastest) {
		this.isLastest = isLastest;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getMd5Va() {
		return md5Va;
	}

	public void setMd5Va(String md5Va) {
		this.md5Va = md5Va;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
