/*
 * Receives a download's success, its failure with the URL, or its cancellation.
 */
package com.caldeto.mobile.app.service;

public interface DownloadFileCallback {

	void downloadSuccess(Object obj);
	
	void downloadError(Exception e, String url);
	
	void downloadCancle(Object obj);
}
