/*
 * Runs the shared request path for one command. It adds the terminal id to the caller's JSON and
 * sets the JSON text as XMLParam content under the command code. It then posts the XML with
 * pointId to SystemParams.URL and maps reply code 1 to flag true and any other code to false,
 * copying the message in both cases. Unlike the inline copies, it lets exceptions reach the
 * caller.
 */
package com.caldeto.mylib.remotes;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import org.json.JSONObject;

public class RemoteUitl {
    public static ResultMessage requestData(String cmd, JSONObject jsonObj) throws Exception {
        ResultMessage rm = new ResultMessage();
        // 获取请求参数对象
        XMLParam rp = XmlUtils.getXMLparam();
        rp.setCmd(cmd);
        // This writes into the caller's JSONObject, so it still holds terminal_id afterwards,
        // replacing any value already stored under that key.
        jsonObj.put("terminal_id", CommUtils.getBuildId());
        rp.setContent(jsonObj.toString());
        String xmlStr = XmlUtils.convertToXml(rp);
        RequestParams reqParams = new RequestParams();
        reqParams.put("content", xmlStr);
        reqParams.put("pointId", LibUtils.getIMEI());
        MySyncHttpClient shc = new MySyncHttpClient();
        shc.post(SystemParams.URL, reqParams);
        CustomMessage cm = shc.getCustomMessage();
        switch(cm.getCode()) {
            case 1:
                rm.setFlag(true);
                rm.setMessage(cm.getMessage());
                break;
            default:
                rm.setFlag(false);
                rm.setMessage(cm.getMessage());
                break;
        }
        return rm;
    }
}
