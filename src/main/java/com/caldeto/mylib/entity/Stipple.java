/*
 * Holds one row of the T_POS_STIPPLE table as plain mutable fields with a getter and setter for
 * each, extending Entity and Serializable; nothing validates or links the fields, so strings start
 * null and the two int fields start 0.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 网点实体类
 */
@MyTableName(name = "T_POS_STIPPLE")
public class Stipple extends Entity implements Serializable {
    /**
     * The only field marked as primary key; null until setId is called.
     */
    @MyPrimaryKey
    private String id;
    //网点名称
    private String expname;
    //网点编码
    private String stipplecode;
    /**
     * Province, city and county are each kept twice, as a name and as an ID string, and the class
     * never checks that a name matches its ID.
     */
    private String provname;
    /**
     * sendrange and notsendrange are separate free strings, and nothing stops them overlapping or
     * both being null.
     */
    private String sendrange;
    private String contact;
    private String notsendrange;
    //详细地址
    private String expaddress;
    //网点联系方式
    private String mobile;
    //权限
    private int hassendauth;
    //权限
    private int hasrecvauth;
    /**
     * Kept as a String like the other text fields; it is not a flag or a number here.
     */
    private String cod;
    //返回页数
    private String total_page;
    /**
     * Held as a String, not a number, so callers must parse it and handle null or non-numeric text
     * themselves.
     */
    private String litmitmoney;
    private String allograph;
    private String provinceID;
    private String cityID;
    private String cityname;
    /**
     * The casing here differs from provinceID and cityID, and the accessors copy it, giving
     * getCountyId beside getProvinceID and getCityID.
     */
    private String countyId;
    private String countyname;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getExpname() {
        return expname;
    }
    public void setExpname(String expname) {
        this.expname = expname;
    }
    public String getStipplecode() {
        return stipplecode;
    }
    public void setStipplecode(String stipplecode) {
        this.stipplecode = stipplecode;
    }
    public String getExpaddress() {
        return expaddress;
    }
    public void setExpaddress(String expaddress) {
        this.expaddress = expaddress;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    /**
     * Returns the page total as text; convert it before using it as a count, and expect null if it
     * was never set.
     */
    public String getTotal_page() {
        return total_page;
    }
    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }
    public String getLitmitmoney() {
        return litmitmoney;
    }
    public void setLitmitmoney(String litmitmoney) {
        this.litmitmoney = litmitmoney;
    }
    public String getAllograph() {
        return allograph;
    }
    public void setAllograph(String allograph) {
        this.allograph = allograph;
    }
    public String getCod() {
        return cod;
    }
    public void setCod(String cod) {
        this.cod = cod;
    }
    public String getProvname() {
        return provname;
    }
    public void setProvname(String provname) {
        this.provname = provname;
    }
    public String getCityname() {
        return cityname;
    }
    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
    /**
     * Both permission fields are plain ints returned as stored, 0 when never set; the class gives
     * no meaning to any particular value.
     */
    public int getHasrecvauth() {
        return hasrecvauth;
    }
    public void setHasrecvauth(int hasrecvauth) {
        this.hasrecvauth = hasrecvauth;
    }
    public int getHassendauth() {
        return hassendauth;
    }
    public void setHassendauth(int hassendauth) {
        this.hassendauth = hassendauth;
    }
    public String getSendrange() {
        return sendrange;
    }
    public void setSendrange(String sendrange) {
        this.sendrange = sendrange;
    }
    public String getNotsendrange() {
        return notsendrange;
    }
    public void setNotsendrange(String notsendrange) {
        this.notsendrange = notsendrange;
    }
    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }
    public String getProvinceID() {
        return provinceID;
    }
    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }
    public String getCityID() {
        return cityID;
    }
    public void setCityID(String cityID) {
        this.cityID = cityID;
    }
    public String getCountyname() {
        return countyname;
    }
    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }
    public String getCountyId() {
        return countyId;
    }
    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }
}
