/*
 * A contact that Gson fills from the JSON keys named in the SerializedName annotations, passed
 * between screens as a Parcelable. The parcel constructor reads four strings in the exact order
 * writeToParcel writes them: token, nickname, avatar, type. getSuspensionTag derives a
 * one-character index label from the nickname.
 */
package com.lc.haijiahealth.view.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 通讯录联系人：nType "1" 为个人（头像为相对路径，单聊），"2" 为群组（头像为完整地址，群聊）
 */
public class MyContactItemBean implements Parcelable {

    @SerializedName("TxyToken")
    private String txyToken;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("HeadPortrait")
    private String headPortrait;
    @SerializedName("nType")
    private String nType;

    /**
     * The reads must match writeToParcel's order exactly. Swapping either side would assign values
     * to the wrong fields without any error.
     */
    protected MyContactItemBean(Parcel in) {
        txyToken = in.readString();
        nickName = in.readString();
        headPortrait = in.readString();
        nType = in.readString();
    }

    public static final Creator<MyContactItemBean> CREATOR = new Creator<MyContactItemBean>() {
        @Override
        public MyContactItemBean createFromParcel(Parcel in) {
            return new MyContactItemBean(in);
        }

        @Override
        public MyContactItemBean[] newArray(int size) {
            return new MyContactItemBean[size];
        }
    };

    public String getTxyToken() {
        return txyToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNType() {
        return nType;
    }

    /**
     * 索引字母：昵称首字母，非英文字母为 "#"
     */
    public String getSuspensionTag() {
        // A null or empty nickname goes straight to '#'. Otherwise the first character is
        // upper-cased: "zhang" gives 'Z' and returns "Z". "张" or "1abc" fall outside A to Z and
        // return "#".
        char c = nickName == null || nickName.isEmpty() ? '#' : Character.toUpperCase(nickName.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txyToken);
        dest.writeString(nickName);
        dest.writeString(headPortrait);
        dest.writeString(nType);
    }
}
