/*
 * Carries out one TCP exchange. If canSend is set, run signals start, points the SocketConnect at
 * the host and port, and runs it. The callback from getSocketConnect writes the buffer once
 * connected. On receipt it passes the bytes to the handler as a String, signals finish, clears
 * canSend and disconnects. An exception from setup or connect.run is reported as finish, then
 * failure with null content.
 */
package com.caldeto.mylib.utils.tcp;

import com.caldeto.mylib.utils.CommUtils;

public class AsyncTcpRequest implements Runnable{

	private SocketConnect connect = null;
	private boolean canSend = true;
	private byte[] mByte;
	
    private final AsyncTcpResponseHandler responseHandler;
    private final String host;
    private final int port;
	
    public AsyncTcpRequest(String host,int port,byte[] buffer,AsyncTcpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
        this.host = host;
        this.port = port;
        this.mByte = buffer;
        // Built here so the callback captures this request's handler and buffer. getSocketConnect
        // reuses an existing connect until the disconnect callback sets it to null.
        this.connect = getSocketConnect();
    }    
    
    public SocketConnect getSocketConnect(){
    	if(connect == null)
    		connect = new SocketConnect(new SocketCallback() {			
    			@Override
    			public void receive(byte[] buffer) {
    				CommUtils.log("【TCP】", "receive!!!");
    				if(responseHandler!=null)
    					responseHandler.sendResponseMessage(new String(buffer));
    				//如果得到了响应后就关闭socket连接	
    				responseHandler.sendFinishMessage();
    				// With canSend false, any later call to run does nothing.
    				canSend = false; //防止再次发送
    				synchronized (this) {
    					notify();//再次通知
    				}
    				connect.disconnect(); //数据传送接受完毕就断开连接
    			}
    			
    			@Override
    			public void disconnect() {
    				CommUtils.log("【TCP】", "!!!!!disconnect");
    				responseHandler.sendFinishMessage();
    				connect = null;
    				canSend = false;
    			}
    			
    			@Override
    			public void connected() {
    				CommUtils.log("【TCP】", "!!!!!connected");
    				CommUtils.log("【TCP】", "连接成功！");
					// The buffer is written only after the connected callback fires, not when run
					// starts.
					connect.write(mByte);
    			}
    		}); 
    	
    	return connect;
    }
    
    public void setCanSend(boolean canSend){
    	this.canSend = canSend;
    }

	@Override
	public void run() {
		if(canSend){
			try{
				if(responseHandler!=null)
					responseHandler.sendStartMessage();
				connect.setRemoteAddress(host, port);
				connect.run();
			}catch(Exception e){		
				//如果发生异常就直接调用finish和failureMessage方法
				if(responseHandler!=null){
		            responseHandler.sendFinishMessage();
		            responseHandler.sendFailureMessage(e, null);
				}
			}
		}
	}
	
}
