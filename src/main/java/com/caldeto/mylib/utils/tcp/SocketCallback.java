package com.caldeto.mylib.utils.tcp;

/**
 * Socket回调函数
 *
 */
public interface SocketCallback {
	
	/**
	 * 接收数据的回调函数
	 * @param buffer 传入接收到的数据
	 */
	void receive(byte[] buffer);
	
	/**
	 * 断开连接的回调函数
	 */
	void disconnect(); 
	
	/**
	 * 连接上后的回调函数
	 */
	void connected();
}
