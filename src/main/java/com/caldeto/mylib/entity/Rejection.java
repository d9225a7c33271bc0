/*
 * Holds one row of the T_POS_REJECTION table as plain mutable fields, each read and written
 * through its own getter and setter with no checks, so every value can be null or 0 until it is
 * set; the class extends Entity and is Serializable.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

@MyTableName(name = "T_POS_REJECTION")
public class Rejection extends Entity implements Serializable {
    private String terminal_id;
    //快递员手机号
    private String staffname;
    //集包类型 0 邮政  1 圆通
    private int type;
    /**
     * The only field marked as primary key; it stays null until setId is called.
     */
    @MyPrimaryKey
    private String id;
    private String posmsg_id;
    private String result_code;
    private String reastype;
    private String result_msg;
    private String order_no;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set; getCommitd
     * hands back null as is, and a caller that unboxes it must check for null first.
     */
    private Boolean commitd;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getPosmsg_id() {
        return posmsg_id;
    }
    public void setPosmsg_id(String posmsg_id) {
        this.posmsg_id = posmsg_id;
    }
    public String getResult_code() {
        return result_code;
    }
    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }
    public String getReastype() {
        return reastype;
    }
    public void setReastype(String reastype) {
        this.reastype = reastype;
    }
    public String getResult_msg() {
        return result_msg;
    }
    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }
    public String getOrder_no() {
        return order_no;
    }
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    public String getTerminal_id() {
        return terminal_id;
    }
    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }
    public String getStaffname() {
        return staffname;
    }
    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }
    public Boolean getCommitd() {
        return commitd;
    }
    public void setCommitd(Boolean commitd) {
        this.commitd = commitd;
    }
    /**
     * Returns 0 when setType was never called, the int default.
     */
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
