/*
 * Runs the personal-centre server actions, namely password and profile changes, staff record
 * edits, avatar upload and message queries, each on a new background thread that reports to the
 * caller's Handler with one Message. Success codes differ per method (1, 2 or 3), and failures
 * mostly use what 8 or 2 with the server text in obj, while queryOrderHelper reports exceptions as
 * what 9. The notice query and the two read-marking methods build a JSONObject and send it through
 * RemoteUitl.requestData with a request code, while the other calls use typed PersoncenterRemote,
 * OrderRemote or UploadUtil methods. The read-marking methods take no Handler and report nothing
 * back.
 */
package com.caldeto.mylib.business;

import android.os.Handler;
import android.os.Message;

import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ResultNotices;
import com.caldeto.mylib.model.ResultOrderHelper;
import com.caldeto.mylib.remotes.OrderRemote;
import com.caldeto.mylib.remotes.PersoncenterRemote;
import com.caldeto.mylib.remotes.RemoteUitl;
import com.caldeto.mylib.utils.UploadUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 个人中心业务逻辑处理
 */
public class PersoncenterBusiness {


    /**
     * 修改登录密码
     * @param handler 消息处理这
     * @param userId 用户id
     * @param oldPwd 现在的登录密码
     * @param newPwd 新的登录密码
     */
    public static void modifyPassword(final Handler handler, final String userId, final String oldPwd, final String newPwd){

        new Thread(){
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                //修改登录密码验证
                ResultMessage resMsg = PersoncenterRemote.modifyPassword(userId, oldPwd, newPwd);

                // Success is what 2 with no obj; failure is what 8 with the server text.
                if(resMsg.isFlag()){
                    msg.what = 2;
                }else{
                    msg.what = 8;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);

            }
        }.start();

    }


    /**
     * 修改个人信息
     * @param handler 消息处理者
     * @param user 用户信息
     */
    public static void modifyUserInfo(final Handler handler, final User user){

        new Thread(){

            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                //修改个人信息
                ResultMessage resMsg = PersoncenterRemote.modifyUserInfo(user);

                if(resMsg.isFlag()){
                    // Success is what 3, a different code from modifyPassword, with failure again
                    // what 8 and the server text.
                    msg.what = 3;
                }else{
                    msg.what = 8;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);

            }
        }.start();
    }

    /**
     * 修改站点人員信息
     * @param handler 消息处理者
     * @param user 站点人員信息
     */
    public static void addPerson(final Handler handler, final User user){
        new Thread() {
            @Override
            public synchronized void run() {
                //消息对象
                Message msg = new Message();
                //修改站点人員信息
                ResultMessage resMsg = PersoncenterRemote.modifySitePerson(user);
                // Calls PersoncenterRemote.modifySitePerson and answers like modifyUserInfo: what
                // 3 on success, what 8 with the server text on failure.
                if(resMsg.isFlag()){
                    msg.what = 3;
                }else{
                    msg.what = 8;
                    msg.obj = resMsg.getMessage();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 头像上传
     * @param handler 消息处理者
     * @param file 头像
     * @param code 用户
     */
    public static void uploadPhoto(final Handler handler, final File file, final String code){

        // Both outcomes are sent as what 8, so only the obj text tells whether the upload worked.
        // Success means UploadUtil.uploadFile returned exactly "00"; any other reply, including an
        // empty one, counts as failure.
        new Thread(){
            @Override
            public synchronized void run() {
                //消息对象
                Message msg = new Message();
                //上传头像
                String message = UploadUtil.uploadFile(file, "1004", code);
                //设置消息
                msg.what = 8;
                //判断
                if (!StringUtils.isEmpty(message) && message.equals("00")) {
                    msg.obj = "头像上传成功。";
                } else {
                    msg.obj = "头像上传失败。";
                }

                handler.sendMessage(msg);
            }
        }.start();

    }



    /**
     * 查询系统消息
     * @param handler 消息处理者
     * @param state 消息状态（0/1）
     * @param pageIndex 页码
     * @param pageSize 每页条数
     */
    public static void queryNotices(final Handler handler, final String userId, final String state,final int pageIndex, final int pageSize){
        new Thread() {

            @Override
            public void run() {

                //消息对象
                Message msg = new Message();

                try {

                    //接口参数
                    JSONObject param = new JSONObject();

                    // The request carries the keys msg_state, user_guid, page_size and page_index;
                    // pageIndex and pageSize are put as numbers, state and userId as strings.
                    param.put("msg_state",state);
                    param.put("user_guid",userId);
                    param.put("page_size",pageSize);
                    param.put("page_index",pageIndex);

                    //调用接口
                    ResultMessage resMessage = RemoteUitl.requestData("024",param);

                    if(resMessage.isFlag()){

                        ResultNotices result = ResultNotices.convertJson(resMessage.getMessage());

                        if(result != null){

                            // Success is what 3 with a ResultNotices in obj; a null from
                            // ResultNotices.convertJson becomes what 2 with a no-records text.
                            msg.what = 3;
                            msg.obj = result;

                        }else{
                            msg.what = 2;
                            msg.obj = "没有记录";
                        }

                    }else{

                        msg.what = 2;
                        msg.obj = resMessage.getMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 查询app消息
     * @param handler 消息处理者
     * @param state 消息状态（0/1）
     * @param pageIndex 页码
     * @param pageSize 每页条数
     */
    public static void queryOrderHelper(final Handler handler, final String userId, final String state,final int pageIndex, final int pageSize){
        new Thread() {
            @Override
            public synchronized void run() {
                // The Message is created inside the try, so the catch cannot reuse it and sends a
                // fresh one from obtainMessage with what 9 and the retry-later text.
                try {
                    //消息对象
                    Message msg = new Message();

                    //调用接口
                    ResultMessage resMsg = OrderRemote.queryOrderHelper(userId,state,pageIndex,pageSize);

                    if(resMsg.isFlag()){
                        ResultOrderHelper result = ResultOrderHelper.convertJson(resMsg.getMessage());

                        if(result != null){
                            // Success is what 1 with a ResultOrderHelper in obj; a null parse
                            // result becomes what 2 with a no-records text.
                            msg.what = 1;
                            msg.obj = result;
                        }else{
                            msg.what = 2;
                            msg.obj = "没有记录";
                        }
                    }else{
                        msg.what = 2;
                        msg.obj = resMsg.getMessage();
                    }

                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(9, "操作失败，请稍后再试。"));
                }
            }
        }.start();
    }

    /**
     * 确认app已读信息
     * @param msgId 消息id
     */
    public static void updateOrderRead(final String msgId){
        // No Handler is involved: the result of requestData is ignored and exceptions are only
        // printed, so callers cannot learn whether the update went through.
        new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject param = new JSONObject();

                    // Sends the given msg_id with msg_state "1" under request code "035";
                    // updateNoticeRead differs only in its request code.
                    param.put("msg_id",msgId);
                    param.put("msg_state","1");

                    RemoteUitl.requestData("035", param);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 确认系统已读信息
     * @param msgId 消息id
     */
    public static void updateNoticeRead(final String msgId){
        new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject param = new JSONObject();

                    // Same body as updateOrderRead, but sent under request code "036".
                    param.put("msg_id",msgId);
                    param.put("msg_state","1");

                    RemoteUitl.requestData("036", param);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
