package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;
import com.caldeto.mylib.utils.db.annotation.MyTransient;

import java.util.List;
import java.util.Map;

/**
 * 用户信息(登录用户、快递员、网点人员)
 */
@MyTableName(name = "T_POS_USER")
public class User extends Entity implements Parcelable {
	@MyPrimaryKey
	private String id;
	private String account;// 账号
	private String password;
	private String phone;
	private String name;// 联系人
	private String tel;
	private String roseid;// 角色 1无权限 2网点负责人 3快递员
	private String imageUrl;
	private String userGuid;
	private String companyid;
	private String companyName;
	private String provinceid;
	private String cityid;
	private String areaid;
	private String areaName;
	private String pointid;// 网点
	private String pointname;
	private String pointaddress;
	private String workTime;
	private String sendRang;
	private String isCollection;
	private String receivePower;
	private String isDirectPayoff;
	private String isCertificate;
	private String complainTel;
	private String pickupTel;
	private String pickupcodTel;
	private String dispatchTel;
	private String dispatchcodTel;
	private String billno;
	private String idCard;// 身份证号
	private String identityNo;// 网点负责人身份证号
	@MyTransient
	private List<Map<String, String>> persons;// 网点人员
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRoseid() {
		return roseid;
	}
	public void setRoseid(String roseid) {
		this.roseid = roseid;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getUserGuid() {
		return userGuid;
	}
	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getPointid() {
		return pointid;
	}
	public void setPointid(String pointid) {
		this.pointid = pointid;
	}
	public String getPointname() {
		return pointname;
	}
	public void setPointname(String pointname) {
		this.pointname = pointname;
	}
	public String getPointaddress() {
		return pointaddress;
	}
	public void setPointaddress(String pointaddress) {
		this.pointaddress = pointaddress;
	}
	public String getWorkTime() {
		return workTime;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getSendRang() {
		return sendRang;
	}
	public void setSendRang(String sendRang) {
		this.sendRang = sendRang;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public String getReceivePower() {
		return receivePower;
	}
	public void setReceivePower(String receivePower) {
		this.receivePower = receivePower;
	}
	public String getIsDirectPayoff() {
		return isDirectPayoff;
	}
	public void setIsDirectPayoff(String isDirectPayoff) {
		this.isDirectPayoff = isDirectPayoff;
	}
	public String getIsCertificate() {
		return isCertificate;
	}
	public void setIsCertificate(String isCertificate) {
		this.isCertificate = isCertificate;
	}
	public String getComplainTel() {
		return complainTel;
	}
	public void setComplainTel(String complainTel) {
		this.complainTel = complainTel;
	}
	public String getPickupTel() {
		return pickupTel;
	}
	public void setPickupTel(String pickupTel) {
		this.pickupTel = pickupTel;
	}
	public String getPickupcodTel() {
		return pickupcodTel;
	}
	public void setPickupcodTel(String pickupcodTel) {
		this.pickupcodTel = pickupcodTel;
	}
	public String getDispatchTel() {
		return dispatchTel;
	}
	public void setDispatchTel(String dispatchTel) {
		this.dispatchTel = dispatchTel;
	}
	public String getDispatchcodTel() {
		return dispatchcodTel;
	}
	public void setDispatchcodTel(String dispatchcodTel) {
		this.dispatchcodTel = dispatchcodTel;
	}
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}
	public List<Map<String, String>> getPersons() {
		return persons;
	}
	public void setPersons(List<Map<String, String>> persons) {
		this.persons = persons;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(account);
		dest.writeString(password);
		dest.writeString(phone);
		dest.writeString(name);
		dest.writeString(tel);
		dest.writeString(roseid);
		dest.writeString(imageUrl);
		dest.writeString(userGuid);
		dest.writeString(companyid);
		dest.writeString(companyName);
		dest.writeString(provinceid);
		dest.writeString(cityid);
		dest.writeString(areaid);
		dest.writeString(areaName);
		dest.writeString(pointid);
		dest.writeString(pointname);
		dest.writeString(pointaddress);
		dest.writeString(workTime);
		dest.writeString(sendRang);
		dest.writeString(isCollection);
		dest.writeString(receivePower);
		dest.writeString(isDirectPayoff);
		dest.writeString(isCertificate);
		dest.writeString(complainTel);
		dest.writeString(pickupTel);
		dest.writeString(pickupcodTel);
		dest.writeString(dispatchTel);
		dest.writeString(dispatchcodTel);
		dest.writeString(billno);
		dest.writeString(idCard);
		dest.writeString(identityNo);
		dest.writeList(persons);
	}
	public static final Creator<User> CREATOR = new Creator<User>() {
		@Override
		public User createFromParcel(Parcel source) {
			User obj = new User();
			obj.id = source.readString();
			obj.account = source.readString();
			obj.password = source.readString();
			obj.phone = source.readString();
			obj.name = source.readString();
			obj.tel = source.readString();
			obj.roseid = source.readString();
			obj.imageUrl = source.readString();
			obj.userGuid = source.readString();
			obj.companyid = source.readString();
			obj.companyName = source.readString();
			obj.provinceid = source.readString();
			obj.cityid = source.readString();
			obj.areaid = source.readString();
			obj.areaName = source.readString();
			obj.pointid = source.readString();
			obj.pointname = source.readString();
			obj.pointaddress = source.readString();
			obj.workTime = source.readString();
			obj.sendRang = source.readString();
			obj.isCollection = source.readString();
			obj.receivePower = source.readString();
			obj.isDirectPayoff = source.readString();
			obj.isCertificate = source.readString();
			obj.complainTel = source.readString();
			obj.pickupTel = source.readString();
			obj.pickupcodTel = source.readString();
			obj.dispatchTel = source.readString();
			obj.dispatchcodTel = source.readString();
			obj.billno = source.readString();
			obj.idCard = source.readString();
			obj.identityNo = source.readString();
			obj.persons = source.readArrayList(Map.class.getClassLoader());
			return obj;
		}
		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
