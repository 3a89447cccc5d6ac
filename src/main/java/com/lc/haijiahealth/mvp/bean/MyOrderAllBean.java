/*
 * Holds one item of MyOrderListBean's list, read by Gson and passed between Android components
 * through a Parcel. Gson fills the eleven String fields from their annotated keys. writeToParcel
 * writes them in one fixed order, and both the Parcel constructor and readFromParcel read them
 * back in that same order, so all three must change together. CREATOR is what the platform calls
 * to rebuild an instance, and it delegates to the protected constructor.
 */
package com.lc.haijiahealth.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyOrderAllBean implements Parcelable {

    @SerializedName("OrderID")
    private String orderID;
    @SerializedName("ComID")
    private String comID;
    @SerializedName("ComName")
    private String comName;
    /**
     * imgList is a single String, not a list, so any splitting into several image entries is left
     * to the caller.
     */
    @SerializedName("ImgList")
    private String imgList;
    @SerializedName("ComNum")
    private String comNum;
    /**
     * Prices are kept as text, and a JSON number arrives here in its string form. Any arithmetic
     * therefore needs an explicit parse first.
     */
    @SerializedName("dPrice")
    private String dPrice;
    @SerializedName("zPrice")
    private String zPrice;
    @SerializedName("NormsID")
    private String normsID;
    @SerializedName("ComNorms")
    private String comNorms;
    @SerializedName("OrderState")
    private String orderState;
    @SerializedName("nTime")
    private String nTime;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getComID() {
        return comID;
    }

    public void setComID(String comID) {
        this.comID = comID;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getComNum() {
        return comNum;
    }

    public void setComNum(String comNum) {
        this.comNum = comNum;
    }

    /**
     * The accessor capitalises the letter after "get", giving getDPrice for the field dPrice. The
     * JSON key is still "dPrice".
     */
    public String getDPrice() {
        return dPrice;
    }

    public void setDPrice(String dPrice) {
        this.dPrice = dPrice;
    }

    public String getZPrice() {
        return zPrice;
    }

    public void setZPrice(String zPrice) {
        this.zPrice = zPrice;
    }

    public String getNormsID() {
        return normsID;
    }

    public void setNormsID(String normsID) {
        this.normsID = normsID;
    }

    public String getComNorms() {
        return comNorms;
    }

    public void setComNorms(String comNorms) {
        this.comNorms = comNorms;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getNTime() {
        return nTime;
    }

    public void setNTime(String nTime) {
        this.nTime = nTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only case this bitmask
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. A Parcel carries no field names, so the nth readString
        // receives whatever the nth writeString wrote, and moving or adding a field in only one
        // place shifts every later value.
        dest.writeString(this.orderID);
        dest.writeString(this.comID);
        dest.writeString(this.comName);
        dest.writeString(this.imgList);
        dest.writeString(this.comNum);
        dest.writeString(this.dPrice);
        dest.writeString(this.zPrice);
        dest.writeString(this.normsID);
        dest.writeString(this.comNorms);
        dest.writeString(this.orderState);
        dest.writeString(this.nTime);
    }

    /**
     * Fills an existing instance by reading the fields in the same order writeToParcel wrote them.
     * Its body matches the Parcel constructor's.
     */
    public void readFromParcel(Parcel source) {
        this.orderID = source.readString();
        this.comID = source.readString();
        this.comName = source.readString();
        this.imgList = source.readString();
        this.comNum = source.readString();
        this.dPrice = source.readString();
        this.zPrice = source.readString();
        this.normsID = source.readString();
        this.comNorms = source.readString();
        this.orderState = source.readString();
        this.nTime = source.readString();
    }

    /**
     * No-arg constructor that Gson uses and callers can use to build an order by hand. Every field
     * starts as null.
     */
    public MyOrderAllBean() {
    }

    /**
     * Reads the fields in writeToParcel's order. It is protected so outside code rebuilds
     * instances through CREATOR.
     */
    protected MyOrderAllBean(Parcel in) {
        this.orderID = in.readString();
        this.comID = in.readString();
        this.comName = in.readString();
        this.imgList = in.readString();
        this.comNum = in.readString();
        this.dPrice = in.readString();
        this.zPrice = in.readString();
        this.normsID = in.readString();
        this.comNorms = in.readString();
        this.orderState = in.readString();
        this.nTime = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<MyOrderAllBean> CREATOR = new Parcelable.Creator<MyOrderAllBean>() {
        @Override
        public MyOrderAllBean createFromParcel(Parcel source) {
            return new MyOrderAllBean(source);
        }

        @Override
        public MyOrderAllBean[] newArray(int size) {
            return new MyOrderAllBean[size];
        }
    };
}
