/*
 * Sends the registration and account requests, each as one command code with a JSON body. Each
 * method fills a JSON object with the terminal id and fields taken from its arguments or a User.
 * It places the JSON text as the content of an XMLParam and serialises that to XML. It then posts
 * the XML with pointId to SystemParams.URL through a new MySyncHttpClient and reads the reply from
 * getCustomMessage. Reply code 1 becomes flag true and any other code flag false. Any exception is
 * printed and returned as flag false with no message, so callers must check the flag rather than
 * catch errors.
 */
package com.caldeto.mylib.remotes;

import android.os.Build;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterRemote {
    /*
     * 提交判断手机号，返回验证信息
     */
    public static ResultMessage checkPhone(String tel, String code) {
        // Built before the try so the catch block can return it with flag false when building or
        // sending fails.
        ResultMessage rm = new ResultMessage();
        try {
            // 获取请求参数对象
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("002");
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            obj.put("moblie_phone", tel);
            // The phone and the code are sent together under command 002. On success only the flag
            // is set; a failure carries the server's message.
            obj.put("verification_code", code);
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
     * 提交用户信息
     */
    public static ResultMessage commitUserInfo(User user) {
        ResultMessage rm = new ResultMessage();
        try {
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("003");
            // The builder receives only the single JSON string, so the content ends up equal to
            // obj.toString().
            StringBuilder message = new StringBuilder();
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            // user is dereferenced from here on, so a null user throws, is caught below, and gives
            // flag false before any request is sent.
            obj.put("moblie_phone", user.getPhone());
            obj.put("user_password", user.getPassword());
            obj.put("rose_id", user.getRoseid());
            obj.put("link_name", user.getName());
            obj.put("company_guid", user.getCompanyid());
            obj.put("province_id", user.getProvinceid());
            obj.put("city_id", user.getCityid());
            obj.put("area_id", user.getAreaid());
            obj.put("point_guid", user.getPointid());
            obj.put("point_name", user.getPointname());
            obj.put("point_address", user.getPointaddress());
            obj.put("expno", user.getBillno());
            obj.put("send_rang", user.getSendRang());
            obj.put("work_time", user.getWorkTime());
            // staff_list is added only when persons has at least one entry; with a null or empty
            // list the key is left out rather than sent as an empty array.
            if(user != null && user.getPersons() != null && user.getPersons().size() > 0) {
                JSONArray array = new JSONArray();
                for(int i = 0; i < user.getPersons().size(); i++) {
                    // Each person is a map read by the keys name, tel and scope; a missing key
                    // yields null, and JSONObject.put with a null value leaves that field out of
                    // the child.
                    Map<String, String> map = user.getPersons().get(i);
                    JSONObject child = new JSONObject();
                    child.put("link_name", map.get("name"));
                    child.put("mobile_phone", map.get("tel"));
                    // Here scope is sent as receiving_range, whereas commitSiteRegisterInfo sends
                    // the same map value as send_rang.
                    child.put("receiving_range", map.get("scope"));
                    array.put(child);
                }
                obj.put("staff_list", array);
            }
            message.append(obj.toString());
            rp.setContent(message.toString());
            String xmlStr = XmlUtils.convertToXml(rp);
            RequestParams reqParams = new RequestParams();
            reqParams.put("content", xmlStr);
            reqParams.put("pointId", LibUtils.getIMEI());
            MySyncHttpClient shc = new MySyncHttpClient();
            shc.post(SystemParams.URL, reqParams);
            CustomMessage cm = shc.getCustomMessage();
            // Code 1 is the only success value; the server message is copied in both branches so
            // the caller can display it.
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
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }

    /*
     * 提交注册信息
     */
    public static ResultMessage commitRegisterInfo(User user) {
        ResultMessage rm = new ResultMessage();
        try {
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("004");
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            // Only these four user fields go out under command 004. user_guid comes from getId, so
            // the User must already carry its id.
            obj.put("user_guid", user.getId());
            obj.put("idCard", user.getIdCard());
            obj.put("work_time", user.getWorkTime());
            obj.put("send_rang", user.getSendRang());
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

    /**
     * Sends command 008 for a site. user.getId() goes out as point_guid, together with work time,
     * send range and an optional staff_list built from persons. The reply is mapped as in the
     * other methods.
     */
    public static ResultMessage commitSiteRegisterInfo(User user) {
        ResultMessage rm = new ResultMessage();
        try {
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("008");
            StringBuilder builder = new StringBuilder();
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            obj.put("point_guid", user.getId());
            obj.put("work_time", user.getWorkTime());
            obj.put("send_rang", user.getSendRang());
            if(user != null && user.getPersons() != null && user.getPersons().size() > 0) {
                JSONArray array = new JSONArray();
                for(int i = 0; i < user.getPersons().size(); i++) {
                    Map<String, String> map = user.getPersons().get(i);
                    JSONObject child = new JSONObject();
                    child.put("link_name", map.get("name"));
                    child.put("mobile_phone", map.get("tel"));
                    // Each staff entry sends its scope as send_rang here, not as receiving_range
                    // as in commitUserInfo.
                    child.put("send_rang", map.get("scope"));
                    array.put(child);
                }
                obj.put("staff_list", array);
            }
            builder.append(obj.toString());
            rp.setContent(builder.toString());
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
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }

    /*
     * 获取版本更新信息
     */
    public static ResultMessage getVersionInfo(String code) {
        ResultMessage rm = new ResultMessage();
        try {
            // 获取请求参数对象
            XMLParam rp = XmlUtils.getXMLparam();
            rp.setCmd("005");
            JSONObject obj = new JSONObject();
            obj.put("terminal_id", CommUtils.getBuildId());
            // Build.VERSION.RELEASE is the Android release string of the running device, sent next
            // to the caller's version_no.
            obj.put("os_version", Build.VERSION.RELEASE);
            obj.put("version_no", code);
            rp.setContent("" + obj.toString());
            String xmlStr = XmlUtils.convertToXml(rp);
            RequestParams reqParams = new RequestParams();
            reqParams.put("content", xmlStr);
            reqParams.put("pointId", LibUtils.getIMEI());
            MySyncHttpClient shc = new MySyncHttpClient();
            shc.post(SystemParams.URL, reqParams);
            CustomMessage cm = shc.getCustomMessage();
            // Success keeps the server message, so any update details reach the caller as text in
            // rm.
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
        } catch (Exception e) {
            e.printStackTrace();
            rm.setFlag(false);
        }
        return rm;
    }

}
