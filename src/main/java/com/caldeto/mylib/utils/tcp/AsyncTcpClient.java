/*
 * Sends a byte buffer to a TCP host through an AsyncTcpRequest and keeps the outcome in one
 * CustomMessage, which callers read through getCustomMessage. The handler stores the response text
 * on success, or a message built from the thrown error on failure. The object therefore holds
 * whichever result arrived last. sendRequest calls run directly, so the request runs on the
 * calling thread.
 */
package com.caldeto.mylib.utils.tcp;

import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.exception.CustomExceptionMessage;
import com.caldeto.mylib.utils.CommUtils;

public class AsyncTcpClient {
	private CustomMessage cm = new CustomMessage();
	
    protected AsyncTcpResponseHandler responseHandler = new AsyncTcpResponseHandler(){
        @Override
        public void onFinish() {        	
            CommUtils.log("【client】", "!!!!!onFinish"); 
        }
      
		@Override
        public void onSuccess(String content) {        	
            CommUtils.log("【client】", "!!!!!onSuccess=" + content);   
            cm.setMessage(content);
        }
        
        @Override
        public void onFailure(Throwable error, String content) {        	
            CommUtils.log("【client】", "!!!!!onFailure=" + content);
            cm.setMessage(CustomExceptionMessage.getMessageByException(error));
            
        }        
        
    };
    
    private AsyncTcpRequest atr = null;
    
    public CustomMessage getCustomMessage() {    	
    	return cm;
    }
    
    /**
     * 发送TCP请求，结果写入 CustomMessage
     * @param host 建立TCP的主机
     * @param port 建立TCP的端口
     * @param buffer 请求的传送内容，字节流类型
     */
    public void sendRequest(String host, int port,byte[] buffer) {
		// A new request is built for each call, and canSend is set so that the guard in run lets
		// it through.
		atr = new AsyncTcpRequest(host,port,buffer,responseHandler);
		atr.setCanSend(true);
		atr.run();
    }
	

}
