/*
 * Runs the three server calls of password recovery, requesting an SMS code, checking a phone and
 * code pair, and submitting the new password, each on its own background thread that reports to
 * the caller's Handler with one Message. No state is kept between the calls, so the order in which
 * they are made is left to the caller. All three report failure as what 9 with the server text in
 * obj.
 */
package com.caldeto.mylib.business;

import android.os.Handler;
import android.os.Message;

import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.remotes.PasswordFindRemote;
import com.caldeto.mylib.remotes.PublicRemote;

/**
 * 密码找回
 */
public class PasswordFindBusiness {


    /**
     * 获取验证码
     * @param handler 消息处理者
     * @param tel 手机号码
     */
    public static void getGetVerifyCode(final Handler handler, final String tel){

        new Thread(){

            @Override
            public synchronized void run() {
                //消息对象
                Message msg = new Message();

                //获取验证码
                ResultMessage resMsg = PublicRemote.getForgetPasswordSmsCode(tel);

                // Here success is what 2, not 1, and carries the server text in obj.
                if(resMsg.isFlag()){
                    msg.what = 2;
                    msg.obj = resMsg.getMessage();
                }else{
                    msg.what = 9;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 验证手机号和验证码是否匹配
     * @param handler 消息处理者
     * @param tel 手机号
     * @param code 验证码
     */
    public static void  checkPhone(final Handler handler, final String tel, final String code){

        new Thread(){

            @Override
            public synchronized void run() {
                //消息对象
                Message msg = new Message();

                //验证手机号和验证码
                ResultMessage resMsg = PasswordFindRemote.checkPhone(tel, code);

                // Success is what 1 with no obj; a mismatch or other failure comes back as what 9
                // with the server text.
                if(resMsg.isFlag()){
                    msg.what = 1;
                }else{
                    msg.what = 9;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);

            }
        }.start();

    }

    /**
     * 修改密码提交
     * @param handler 消息处理者
     * @param user 用户实体对象
     */
    public static void modifyPassword(final Handler handler, final User user){

        new Thread(){
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                //修改密码
                ResultMessage resMsg = PasswordFindRemote.modifyPassword(user);

                // The User is handed to PasswordFindRemote as it is; success gives what 1 without
                // obj.
                if(resMsg.isFlag()){
                    msg.what = 1;
                }else{
                    msg.what = 9;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

}
