/*
 * Holds one scanned waybill record, tagged with the table name T_POS_WAYBILLTEMP and a primary
 * key, and passes it between Android components as a Parcelable. writeToParcel and
 * createFromParcel move the eleven fields in one fixed order, so both must change together. Unlike
 * the other table classes here it neither extends Entity nor implements Serializable.
 */
package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

@MyTableName(name = "T_POS_WAYBILLTEMP")
public class Waybill implements Parcelable {

    @MyPrimaryKey
    private String id;
    //快递员手机号码（登陆账号）
    private String userId;
    //快递员名称
    private String userName;
    //运单编号
    private String waybillNo;
    //扫码类型
/*    1、圆通扫描，ewen_
    2、邮政扫描，@1@00027096-00   已收
    3、@1@00027096-06   三次以下
    4、@1@00027096-08   三次以上*/
    private String scanType;
    //邮政入库的时间
    private String storageTime;
    //渠道类型，“1”代表圆通，“3”邮政
    private String way;
    /**
     * A boxed Boolean that starts null; the accessors below turn it into a plain boolean in both
     * directions.
     */
    private Boolean isCommit;
    //扫描时间 yyyy-MM-dd HH:mm:ss
    private String createTime;
    //类型，“0”揽收，“1”派件
    private String type;
    //状态，0待上传
    private int status;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getWaybillNo() {
        return waybillNo;
    }
    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
    public String getScanType() {
        return scanType;
    }
    public void setScanType(String scanType) {
        this.scanType = scanType;
    }
    public String getStorageTime() {
        return storageTime;
    }
    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }
    public String getWay() {
        return way;
    }
    public void setWay(String way) {
        this.way = way;
    }
    /**
     * Treats null as false, so a record whose flag was never set reads as not committed.
     */
    public boolean isCommit() {
        return isCommit != null && isCommit;
    }
    /**
     * Takes a primitive, so once it is called the field can no longer be null.
     */
    public void setCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.waybillNo);
        dest.writeString(this.scanType);
        dest.writeString(this.storageTime);
        dest.writeString(this.way);
        // Writes 1 for true and 0 for both false and null, so a null flag comes back false after a
        // round trip.
        dest.writeInt(Boolean.TRUE.equals(this.isCommit) ? 1 : 0);
        dest.writeString(this.createTime);
        dest.writeString(this.type);
        // status goes out as an int and can never be null, unlike the string fields, which may be
        // written as null.
        dest.writeInt(this.status);
    }
    public static final Parcelable.Creator<Waybill> CREATOR = new Parcelable.Creator<Waybill>() {
        @Override
        public Waybill createFromParcel(Parcel source) {
            Waybill u = new Waybill();
            u.id = source.readString();
            u.userId = source.readString();
            u.userName = source.readString();
            u.waybillNo = source.readString();
            u.scanType = source.readString();
            u.storageTime = source.readString();
            u.way = source.readString();
            // Only 1 maps back to true; any other int, including the 0 written for null, gives
            // false.
            u.isCommit = source.readInt() == 1 ? true : false;
            u.createTime = source.readString();
            u.type = source.readString();
            u.status = source.readInt();
            return u;
        }
        @Override
        public Waybill[] newArray(int size) {
            return new Waybill[size];
        }
    };
}
