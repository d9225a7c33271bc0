/*
 * Carries four string fields between Android components by packing them into a Parcel in
 * writeToParcel and rebuilding them in CREATOR.createFromParcel, which must read them back in the
 * same order they were written.
 */
package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteChildInfo implements Parcelable {

    /**
     * A public key string; nothing in this class reads it.
     */
    public static final String siteChildKey = "sitechild_key";
    private String id;
    private String stippleGuid;
    private String pointName;
    private String stippleCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStippleGuid() {
        return stippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        this.stippleGuid = stippleGuid;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getStippleCode() {
        return stippleCode;
    }

    public void setStippleCode(String stippleCode) {
        this.stippleCode = stippleCode;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, stippleGuid, pointName, stippleCode; adding or moving a field
        // here needs the same change in createFromParcel.
        dest.writeString(this.id);
        dest.writeString(this.stippleGuid);
        dest.writeString(this.pointName);
        dest.writeString(this.stippleCode);
    }

    public static final Parcelable.Creator<SiteChildInfo> CREATOR = new Parcelable.Creator<SiteChildInfo>() {
        @Override
        public SiteChildInfo createFromParcel(Parcel source) {
            SiteChildInfo u = new SiteChildInfo();
            u.id = source.readString();
            u.stippleGuid = source.readString();
            u.pointName = source.readString();
            u.stippleCode = source.readString();
            return u;
        }

        @Override
        public SiteChildInfo[] newArray(int size) {
            // Returns an array of the given size whose slots all start null.
            return new SiteChildInfo[size];
        }
    };
}
