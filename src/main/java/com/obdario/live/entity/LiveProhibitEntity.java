package com.obdario.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One reason a room manager can pick to mute a viewer: tp is the reason code sent to the server,
 * remark the text shown. The list ends with an entry of type 1, which opens free-text input instead
 * of sending a code. It is handed to the manager fragment in a Bundle, so it is Parcelable, and it
 * travels inside the serialized room info.
 */
public class LiveProhibitEntity implements Parcelable, Serializable {
    private String tp;
    private String remark;
    private int type;

    public LiveProhibitEntity() {
    }

    protected LiveProhibitEntity(Parcel in) {
        tp = in.readString();
        remark = in.readString();
        type = in.readInt();
    }

    public static final Creator<LiveProhibitEntity> CREATOR = new Creator<LiveProhibitEntity>() {
        @Override
        public LiveProhibitEntity createFromParcel(Parcel in) {
            return new LiveProhibitEntity(in);
        }

        @Override
        public LiveProhibitEntity[] newArray(int size) {
            return new LiveProhibitEntity[size];
        }
    };

    public String getTp() {
        return tp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tp);
        dest.writeString(remark);
        dest.writeInt(type);
    }
}
