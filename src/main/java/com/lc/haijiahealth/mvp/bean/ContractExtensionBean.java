/*
 * Models one entry that Gson fills from the ComID, ComName, ViceComName, mPrice and ImgList keys;
 * it has no response wrapper and no logic beyond plain accessors.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class ContractExtensionBean {

    @SerializedName("ComID")
    private String comID;
    @SerializedName("ComName")
    private String comName;
    @SerializedName("ViceComName")
    private String viceComName;
    @SerializedName("mPrice")
    private String mPrice;
    /**
     * ImgList is a single String rather than a list, so any splitting into separate items falls to
     * the caller.
     */
    @SerializedName("ImgList")
    private String imgList;

    public String getComID() {
        return comID;
    }

    public void setComID(String ComID) {
        this.comID = ComID;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String ComName) {
        this.comName = ComName;
    }

    public String getViceComName() {
        return viceComName;
    }

    public void setViceComName(String ViceComName) {
        this.viceComName = ViceComName;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String ImgList) {
        this.imgList = ImgList;
    }

    /**
     * The price stays a String; parse it before doing arithmetic.
     */
    public String getMPrice() {
        return mPrice;
    }

    public void setMPrice(String mPrice) {
        this.mPrice = mPrice;
    }
}
