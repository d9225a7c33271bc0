/*
 * Wraps five server calls that each send one command code with a small JSON body and turn the
 * reply into a ResultMessage. The first three methods build the request inline. A JSON object
 * holding the terminal id and the call's arguments becomes the content of an XMLParam, which is
 * serialised to XML and posted with pointId to SystemParams.URL by a new MySyncHttpClient. The
 * last two pass their JSON to RemoteUitl.requestData, which does the same steps. Every method
 * catches any exception and reports it as flag false instead of throwing.
 */
package com.caldeto.mylib.remotes;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.model.ReqConditions;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import org.json.JSONObject;

public class PublicRemote {
    /*
       * 获取验证码，返回当前接口调用是否成功
       */
    public static ResultMessage getSmsCode(String tel) {
        // Created before the try so the catch block can still mark it failed; after an exception
        // it is returned with flag false and no server message.
        ResultMessage rm = new ResultMessage();
        try {
            // 获取请求参数对象
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("001");
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            obj.put("moblie_phone", tel);
            // The JSON text, not nested XML elements, becomes the content; convertToXml then wraps
            // it together with the command code set above.
            rp.setContent("" + obj.toString());
            String xmlStr = XmlUtils.convertToXml(rp);
            RequestParams reqParams = new RequestParams();
            reqParams.put("content", xmlStr);
            reqParams.put("pointId", LibUtils.getIMEI());
            MySyncHttpClient shc = new MySyncHttpClient();
            shc.post(SystemParams.URL, reqParams);
            CustomMessage cm = shc.getCustomMessage();
            // Only reply code 1 counts as success; any other code, such as 0 or -1, gives flag
            // false plus the server's message. Unlike the other methods in this class, success
            // here keeps no message.
            switch(cm.getCode()) {
                case 1:
                    rm.setFlag(true);
                    break;
                default:
                    rm.setFlag(false);
                    rm.setMessage(cm.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }

    /*
     * 获取忘记密码验证码，返回当前接口调用是否成功
     */
    public static ResultMessage getForgetPasswordSmsCode(String tel) {
        ResultMessage rm = new ResultMessage();
        try {
            // 获取请求参数对象
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("010");
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            obj.put("moblie_phone", tel);
            rp.setContent("" + obj.toString());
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
                    // Unlike getSmsCode, the server message is copied on success too, so a caller
                    // can show it in either case.
                    rm.setMessage(cm.getMessage());
                    break;
                default:
                    rm.setFlag(false);
                    rm.setMessage(cm.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }

    public static ResultMessage getCourierCompany(String type) {
        ResultMessage rm = new ResultMessage();
        try {
            // 类型为空时默认取 "1"
            String classification = StringUtils.isEmpty(type) ? "1" : type;
            // 获取请求参数对象
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("006");
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            obj.put("Classification", classification);
            // ExpCompany is always sent as an empty string; only Classification varies with the
            // argument.
            obj.put("ExpCompany", "");
            rp.setContent("" + obj.toString());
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
                    // rm receives only a flag and the message, so whatever the server returns
                    // reaches the caller through the message text.
                    rm.setMessage(cm.getMessage());
                    break;
                default:
                    rm.setFlag(false);
                    rm.setMessage(cm.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }

    /*
     * 获取驿站信息
     */
    public static ResultMessage getStipple(ReqConditions rc){
        ResultMessage rm = new ResultMessage();
        try {
            JSONObject obj = new JSONObject();
            // rc must be non-null; a NullPointerException here is caught below and reported as
            // flag false. terminal_id is not added here because requestData adds it.
            obj.put("company_guid", rc.getCompanyguid());
            obj.put("key_word", rc.getKeyword());
            obj.put("provice_id", rc.getProviceid());
            obj.put("city_id", rc.getCityid());
            obj.put("area_id", rc.getAreaid());
            // requestData returns its own ResultMessage, which replaces the one created above; if
            // it throws, the earlier instance is the one marked failed.
            rm = RemoteUitl.requestData("007", obj);
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }
    /*
     * 驿站普通员工获取
     */
    public static ResultMessage getStippleUser(ReqConditions rc){
        ResultMessage rm = new ResultMessage();
        try {
            JSONObject obj = new JSONObject();
            obj.put("company_guid", rc.getCompanyguid());
            obj.put("stipple_guid", rc.getStippleguid());
            obj.put("key_word", rc.getKeyword());
            // Same path as getStipple, but with command 031 and stipple_guid in place of the
            // province, city and area ids.
            rm = RemoteUitl.requestData("031", obj);
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }
}
