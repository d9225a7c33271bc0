package com.caldeto.mylib.utils.tcp;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * 阻塞式 TCP 连接：run 连接后读取数据，经 SocketCallback 回调
 */
public class SocketConnect {
	private final SocketCallback callback;
	private Socket socket;
	private String host;
	private int port;

	public SocketConnect(SocketCallback callback) {
		this.callback = callback;
	}

	public void setRemoteAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** 连接并读取，直到对方关闭或本方 disconnect */
	public void run() throws IOException {
		socket = new Socket(host, port);
		callback.connected();
		InputStream in = socket.getInputStream();
		byte[] buf = new byte[4096];
		for (int n; !socket.isClosed() && (n = in.read(buf)) > 0;)
			callback.receive(Arrays.copyOf(buf, n));
		callback.disconnect();
	}

	public void write(byte[] data) {
		try {
			socket.getOutputStream().write(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void disconnect() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
