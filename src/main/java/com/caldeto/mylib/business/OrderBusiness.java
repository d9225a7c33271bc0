/*
 * Wraps the order, staff and distribution calls of OrderRemote and PublicRemote so that each one
 * runs on its own new background thread and reports back to the caller's Handler. Every worker
 * builds one Message, fills what and obj from the ResultMessage flag, and sends it once at the
 * end. The receiving side must switch on what: 1, 3 or 5 mark success depending on the method, 2
 * carries a server error text or a no-records notice, and 9 a fixed retry-later text after an
 * exception. convertJson turns a paged order response into ResultOrders and is shared by loadData
 * and queryOrderListByAcceptState. No state is kept between calls.
 */
package com.caldeto.mylib.business;

import android.os.Handler;
import android.os.Message;

import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.OrderAndStaff;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.model.ReqConditions;
import com.caldeto.mylib.model.ResultOrders;
import com.caldeto.mylib.remotes.OrderRemote;
import com.caldeto.mylib.remotes.PublicRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBusiness {


    /**
     * 加载订单数据
     * @param handler 消息处理者
     * @param user 用户信息
     */
    public static void loadData(final Handler handler,final User user,final int pageIndex ,final int pageSize){

        // The worker runs off the calling thread because OrderRemote.getOrders returns its result
        // synchronously, and the result reaches the UI only through handler.sendMessage. Declaring
        // run synchronized locks only this new Thread object, so two calls to loadData are not
        // serialized against each other.
        new Thread(){
            @Override
            public synchronized void run() {
                //消息对象
                Message msg = new Message();

                // Only the user guid and the paging values are passed; every other filter argument
                // is null.
                ResultMessage resMsg = OrderRemote.getOrders(user.getUserGuid(),null,pageIndex,pageSize,null,null,null,null);

                // On success the body is parsed by convertJson, and a parse failure there comes
                // back as null rather than as an exception.
                if(resMsg.isFlag()){
                    ResultOrders resultOrders = convertJson(resMsg.getMessage());
                    if(resultOrders!=null){
                        // what 1 with a ResultOrders in obj is the only success shape for this
                        // call.
                        msg.what=1;
                        msg.obj = resultOrders;
                    }else{
                        // A null from convertJson is reported like a failure, what 2, but with a
                        // no-records text instead of a server message.
                        msg.what=2;
                        msg.obj = "没有记录";
                    }
                }else{
                    msg.what=2;
                    // The server-side failure text is forwarded unchanged as obj.
                    msg.obj = resMsg.getMessage();
                }

                // The Handler delivers msg on its own looper thread, which is where obj may be
                // read by the UI.
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * 将json字符串转换成对象
     * @param strJson json字符串
     * @return 返回订单列表
     */
    public static ResultOrders convertJson(String strJson){

        // Left unassigned here so that both the success path and the catch can set it; the method
        // returns either a filled ResultOrders or null.
        ResultOrders orders;

        try{
            // Any exception from this point to the end is caught below and turns the whole result
            // into null, so no partly built page is ever returned.
            JSONObject jobj = JsonUtils.parseJsonObject(strJson);

            orders = new ResultOrders();
            // Paging fields are copied before the order array is read, so a response whose array
            // is empty still yields a ResultOrders with its page values set. Example: PageIndex 1,
            // PageSize 10, TotalCount 25, TotalPage 3 and two array entries give a ResultOrders
            // holding those four numbers and a two-item order list.
            orders.setPageIndex(JsonUtils.getInt(jobj,"PageIndex"));
            orders.setPageSize(JsonUtils.getInt(jobj,"PageSize"));
            orders.setTotalCount(JsonUtils.getInt(jobj,"TotalCount"));
            orders.setTotalPage(JsonUtils.getInt(jobj, "TotalPage"));

            //订单列表
            String strOrder = JsonUtils.getJsonString(jobj,"orders");
            JSONArray jsonArrOrder = JsonUtils.parseJsonArray(strOrder);

            // setOrders is called only when parseJsonArray gives a non-null array with at least
            // one element; otherwise the orders property keeps whatever default ResultOrders has.
            if(jsonArrOrder!=null && jsonArrOrder.length()>0){

                List<Order> orderList = new ArrayList<Order>();

                for(int i=0;i<jsonArrOrder.length();i++){
                    // Each element is cast to JSONObject; an entry that is not an object throws
                    // ClassCastException, and the catch then returns null for the whole page.
                    JSONObject jOrder = (JSONObject)jsonArrOrder.get(i);

                    Order o = new Order();

                    o.setOrderCode(JsonUtils.getString(jOrder,"OrderCode"));
                    o.setExpNo(JsonUtils.getString(jOrder,"ExpNo"));
                    o.setCreateTime(JsonUtils.getString(jOrder,"CreateTime"));
                    o.setSendAddress(JsonUtils.getString(jOrder,"SendAddress"));
                    o.setSendTel(JsonUtils.getString(jOrder,"SendTel"));
                    o.setSendMan(JsonUtils.getString(jOrder,"SendMan"));
                    o.setReceiveAddress(JsonUtils.getString(jOrder,"ReceiveAddress"));
                    o.setReceiveTel(JsonUtils.getString(jOrder,"ReceiveTel"));
                    o.setReceiveMan(JsonUtils.getString(jOrder,"ReceiveMan"));
                    o.setAcceptState(JsonUtils.getString(jOrder,"AcceptState"));
                    o.setAcceptTime(JsonUtils.getString(jOrder,"AcceptTime"));
                    o.setGoodsName(JsonUtils.getString(jOrder,"GoodsName"));
                    o.setGoodsCount(JsonUtils.getString(jOrder,"GoodsCount"));
                    o.setGoodsWeight(JsonUtils.getString(jOrder,"GoodsWeight"));
                    o.setGoodsVolume(JsonUtils.getString(jOrder,"GoodsVolume"));
                    o.setBillsType(JsonUtils.getString(jOrder,"BillsType"));
                    o.setStaffName(JsonUtils.getString(jOrder,"StaffName"));
                    // The server's CodValue field is stored as the order's amount.
                    o.setAmount(JsonUtils.getString(jOrder,"CodValue"));
                    o.setPayType(JsonUtils.getString(jOrder,"PayType"));

                    orderList.add(o);
                }

                orders.setOrders(orderList);
            }
        }catch(Exception e){
            e.printStackTrace();
            // The error is only printed; callers see null and report it to their Handler as no
            // records.
            orders = null;
        }

        return orders;

    }


    /**
     * 揽件收件接口调用
     * @param handler 消息处理者
     * @param order 订单对象
     * @param acceptTime 揽件时间
     */
    public static void receive(final Handler handler, final Order order, final String acceptTime, final String userGuid){

        // Success is what 5 with no obj, which lets this reply be told apart from the what 1
        // replies of the other methods in this class.
        new Thread(){
            @Override
            public synchronized void run() {
                //消息对象
                Message msg = new Message();

                // Only the order code is taken from the Order; acceptTime and userGuid are sent as
                // given.
                ResultMessage resMsg = OrderRemote.receive(order.getOrderCode(), acceptTime, userGuid);

                if(resMsg.isFlag()){
                    msg.what=5;
                }else{
                    msg.what=2;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);
            }
        }.start();

    }



    /**
     * 揽派件接口
     * @param handler 消息处理者
     * @param order 订单实体对象
     */
    public static void acceptAndSend(final Handler handler, final User user, final Order order){

        // Both outcomes carry the server text in obj, so only what, 1 or 2, tells success from
        // failure.
        new Thread(){
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                // The whole Order is handed to OrderRemote together with the user's guid.
                ResultMessage resMsg = OrderRemote.acceptAndSend(user.getUserGuid(),order);

                if(resMsg.isFlag()){
                    msg.what=1;
                    msg.obj = resMsg.getMessage();
                }else{
                    msg.what=2;
                    msg.obj = resMsg.getMessage();
                }

                handler.sendMessage(msg);
            }
        }.start();

    }


     /**
     * 拒绝处理上门接口
     * @param handler 消息处理者
     * @param user 用户信息
     * @param orderId 订单id
     * @param remark 备注
     */
    public static void reject(final Handler handler, final User user, final String orderId, final String remark){

        new Thread(){
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                // The remote call is wrapped so that any exception still produces a reply, what 9
                // with a fixed retry-later text.
                try{

                ResultMessage resMsg = OrderRemote.reject(user.getUserGuid(),orderId, remark);

                if(resMsg.isFlag()){
                    // Success sends what 1 with no obj.
                    msg.what=1;
                }else{
                    msg.what=2;
                    msg.obj = resMsg.getMessage();
                }

                }catch (Exception e){
                     e.printStackTrace();
                     msg.what=9;
                     msg.obj = "操作失败，请稍后再试。";
                }

                handler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * 根据查询条件查询站点人员信息
     * @param handler 消息处理者
     * @param rc 查询条件
     */
    public static void getUserInfo(final Handler handler, final ReqConditions rc){

        new Thread(){
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                try{

                    // Staff are looked up through PublicRemote with the caller's ReqConditions
                    // rather than through OrderRemote.
                    ResultMessage resMsg = PublicRemote.getStippleUser(rc);

                    if(resMsg.isFlag()){
                        // what 1 is set before parsing, so a successful call whose array is null
                        // or empty still reports success, with obj null instead of a list.
                        msg.what=1;

                        JSONArray jsonArray = JsonUtils.parseJsonArray(resMsg.getMessage());

                        if(jsonArray != null && jsonArray.length()>0){

                            List<User> userList = new ArrayList<User>();

                            for(int i=0;i<jsonArray.length();i++){

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                User user = new User();
                                // Each staff entry becomes a User: staff_id fills the guid,
                                // staff_name the name, staff_code the account and staff_moblie the
                                // phone.
                                user.setUserGuid(JsonUtils.getString(jsonObject,"staff_id"));
                                user.setName(JsonUtils.getString(jsonObject, "staff_name"));
                                user.setAccount(JsonUtils.getString(jsonObject, "staff_code"));
                                user.setPhone(JsonUtils.getString(jsonObject, "staff_moblie"));

                                userList.add(user);
                            }

                            // obj is assigned only after the loop finishes, so the Handler never
                            // receives a partly filled list.
                            msg.obj = userList;

                        }else{
                            msg.obj = null;
                        }

                    }else{
                        msg.what=2;
                        msg.obj = resMsg.getMessage();
                    }

                }catch (Exception e){
                    // A parse error after what was set to 1 is overwritten here with what 9 and
                    // the retry-later text.
                    msg.what=9;
                    msg.obj = "操作失败，请稍后再试。";
                }

                handler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * 根据状态和时间查询订单信息
     * @param handler 消息处理者
     * @param guid 用户编码
     * @param acceptState 类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public static void queryOrderListByAcceptState(final Handler handler, final String guid, final String acceptState, final String startTime, final String endTime){

        new Thread(){
            @Override
            public void run(){

                //消息对象
                Message msg = new Message();

                // Filters by acceptState and a start and end time instead of by page; the body
                // goes through the same convertJson as loadData, so it must have the same paged
                // shape.
                ResultMessage resMsg = OrderRemote.getOrdersByTime(guid,acceptState,startTime,endTime);

                if(resMsg.isFlag()){
                    ResultOrders resultOrders = convertJson(resMsg.getMessage());

                    if(resultOrders != null){
                        msg.what = 1;
                        msg.obj = resultOrders;
                    }else {
                        // A null from convertJson means the body could not be read as a page, and
                        // is reported as what 2 with a no-records text.
                        msg.what = 2;
                        msg.obj = "没有获取到记录！";
                    }
                }else{
                    msg.what = 2;
                    msg.obj = resMsg.getMessage();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }


    public static void getAcceptOrSendOrders(final Handler handler, final String guid, final String type, final String startTime, final String endTime){

        new Thread(){
            @Override
            public void run(){

                //消息对象
                Message msg = new Message();

                // Unlike the convertJson path, this response is a bare JSON array of operation
                // records, not a paged object.
                ResultMessage resMsg = OrderRemote.getAcceptOrSendOrders(guid,type,startTime,endTime);

                if(resMsg.isFlag()){

                    try{
                        JSONArray jsonArrOrder = JsonUtils.parseJsonArray(resMsg.getMessage());

                        // A null or empty array is reported as what 2 with a no-records text, so
                        // what 1 always comes with at least one Order.
                        if(jsonArrOrder!=null && jsonArrOrder.length()>0){

                            List<Order> orders = new ArrayList<Order>();

                            for(int i=0;i<jsonArrOrder.length();i++){
                                JSONObject jOrder = (JSONObject)jsonArrOrder.get(i);

                                Order o = new Order();
                                // Only five fields are filled, under different keys from
                                // convertJson: type into operateType, billNo into expNo,
                                // createTime into acceptTime, billsType into billsType and
                                // expState into acceptState.
                                o.setOperateType(JsonUtils.getString(jOrder,"type"));
                                o.setExpNo(JsonUtils.getString(jOrder,"billNo"));
                                o.setAcceptTime(JsonUtils.getString(jOrder,"createTime"));
                                o.setBillsType(JsonUtils.getString(jOrder, "billsType"));
                                o.setAcceptState(JsonUtils.getString(jOrder,"expState"));

                                orders.add(o);
                            }

                            if(orders != null && orders.size() > 0){
                                msg.what = 1;
                                msg.obj = orders;
                            }else {
                                msg.what = 2;
                                msg.obj = "没有获取到记录！";
                            }

                        }else {
                            msg.what = 2;
                            msg.obj = "没有获取到记录！";
                        }
                    }catch (Exception e){
                        // Any parse failure, such as a non-object array element, drops the list
                        // and sends what 9 with the retry-later text.
                        msg.what = 9;
                        msg.obj = "操作失败，请稍后再试。";
                    }

                }else{
                    msg.what = 2;
                    msg.obj = resMsg.getMessage();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 根据用户和订单id查询上唯一的订单记录
     * @param handler 消息处理者
     * @param user 用户实体对象
     * @param orderId 订单id
     */
    public static void getAcceptOrderInfo(final Handler handler, final User user, final String orderId){
        new Thread() {
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                try {

                    // The whole User and the order id are passed to OrderRemote.
                    ResultMessage resMsg = OrderRemote.getAcceptOrderInfo(user,orderId);

                    if (resMsg.isFlag()) {
                        // Success here is what 3, set before parsing, so if getJsonObject gives
                        // null the message still goes out as what 3 with obj null.
                        msg.what = 3;

                        // The body is one JSON object with order fields at the top level and three
                        // nested objects: user_info, staff_info and receiver_info.
                        JSONObject jobj = JsonUtils.getJsonObject(resMsg.getMessage());

                        if(jobj != null){
                            OrderAndStaff oas = new OrderAndStaff();

                            oas.setOrderCode(JsonUtils.getString(jobj, "order_code"));
                            oas.setBussinessName(JsonUtils.getString(jobj,"bussiness_name"));
                            oas.setCodValue(JsonUtils.getString(jobj,"cod_value"));

                            // user_info and staff_info both use the keys all_amount and
                            // enable_amount; the values land in separate user and staff properties
                            // of OrderAndStaff.
                            JSONObject userJobj = JsonUtils.getJsonObject(jobj,"user_info");
                            oas.setUserName(JsonUtils.getString(userJobj,"user_name"));
                            oas.setUserMoblie(JsonUtils.getString(userJobj,"user_moblie"));
                            oas.setUserAllAmount(JsonUtils.getString(userJobj,"all_amount"));
                            oas.setUserEnableAmount(JsonUtils.getString(userJobj,"enable_amount"));

                            JSONObject staffJobj = JsonUtils.getJsonObject(jobj,"staff_info");
                            oas.setStaffAllAmount(JsonUtils.getString(staffJobj, "all_amount"));
                            oas.setStaffEnableAmount(JsonUtils.getString(staffJobj, "enable_amount"));

                            // receiver_info supplies the region ids and names at three levels plus
                            // the street address.
                            JSONObject receiverJobj = JsonUtils.getJsonObject(jobj,"receiver_info");
                            oas.setProviceId(JsonUtils.getString(receiverJobj,"provice_id"));
                            oas.setProviceName(JsonUtils.getString(receiverJobj,"provice_name"));
                            oas.setCityName(JsonUtils.getString(receiverJobj,"city_name"));
                            oas.setCityId(JsonUtils.getString(receiverJobj,"city_id"));
                            oas.setAreaId(JsonUtils.getString(receiverJobj,"area_id"));
                            oas.setAreaName(JsonUtils.getString(receiverJobj,"area_name"));
                            oas.setAddress(JsonUtils.getString(receiverJobj,"address"));

                            msg.obj = oas;
                        }

                    } else {
                        msg.what = 2;
                        msg.obj = resMsg.getMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the remote call or while reading the nested objects,
                    // replaces what with 9 and the retry-later text, overwriting a what 3 already
                    // set.
                    msg.what = 9;
                    msg.obj = "操作失败，请稍后再试。";
                }

                handler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * 保存揽派件，补单等信息
     * @param handler 消息处理者
     * @param user 用户实体对象
     * @param order 单据实体对象
     */
    public static void saveOrderRecord(final Handler handler, final User user, final Order order){
        new Thread() {
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                try {

                    // The User and Order are sent as they are; success is what 1 without obj,
                    // failure what 2 with the server text, an exception what 9.
                    ResultMessage resMsg = OrderRemote.saveOrderRecord(user, order);

                    if (resMsg.isFlag()) {
                        msg.what = 1;
                    } else {
                        msg.what = 2;
                        msg.obj = resMsg.getMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 9;
                    msg.obj = "操作失败，请稍后再试。";
                }

                handler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * 分配上门客户
     * @param handler 消息处理者
     * @param userId 用户id
     * @param staffId 用户id
     * @param staffCode 用户编码
     * @param orderId 订单id
     * @param time 弹窗过期时间
     */
    public static void distribution(final Handler handler, final String userId, final String staffId, final String staffCode, final String orderId, final String time){
        new Thread() {
            @Override
            public synchronized void run() {

                //消息对象
                Message msg = new Message();

                try {

                    // All five strings are passed through unchanged, in the same order as the
                    // parameters.
                    ResultMessage resMsg = OrderRemote.distribution(userId, staffId, staffCode, orderId, time);

                    if (resMsg.isFlag()) {
                        // Success is what 3 with no obj, the same code getAcceptOrderInfo uses for
                        // its reply.
                        msg.what = 3;
                    } else {
                        msg.what = 2;
                        msg.obj = resMsg.getMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 9;
                    msg.obj = "操作失败，请稍后再试。";
                }

                handler.sendMessage(msg);
            }
        }.start();

    }



}
