package com.caldeto.mobile.app.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载（单连接，线程数不用）
 */
public class DownloadFileUtils {
	private String url;
	private String dirPath;
	private String fileName;
	private DownloadFileCallback callback;
	private long fileSize;
	private long totalReadSize;
	private volatile boolean interceptFlag = false;

	public DownloadFileUtils(String url, String dirPath, String fileName, int threads, DownloadFileCallback callback) {
		this.url = url;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.callback = callback;
	}

	// 下载文件，阻塞至完成、取消或出错
	public void downloadFile() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			fileSize = conn.getContentLength();
			new File(dirPath).mkdirs();
			File file = new File(dirPath, fileName);
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int len;
				while (!interceptFlag && (len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					totalReadSize += len;
				}
			} finally {
				conn.disconnect();
			}
			if (interceptFlag) {
				callback.downloadCancle(file);
			} else {
				callback.downloadSuccess(file);
			}
		} catch (Exception e) {
			callback.downloadError(e, url);
		}
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getTotalReadSize() {
		return totalReadSize;
	}

	public void setInterceptFlag(boolean interceptFlag) {
		this.interceptFlag = interceptFlag;
	}
}
