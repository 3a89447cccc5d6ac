/*
 * Models one specification entry parsed by Gson: ComNorms, NormsID, SalesVolume, StockNum, mPrice
 * and uPrice strings, plus a boolean selection flag with no JSON key annotation.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class CommodityDetailsSpecificationBean {

    @SerializedName("ComNorms")
    private String ComNorms;
    @SerializedName("NormsID")
    private String NormsID;
    @SerializedName("SalesVolume")
    private String SalesVolume;
    @SerializedName("StockNum")
    private String StockNum;
    @SerializedName("mPrice")
    private String mPrice;
    @SerializedName("uPrice")
    private String uPrice;
    /**
     * Starts false on every new instance. Gson sets it only if the JSON carries an "isSelect" key
     * under the default naming policy, and it writes the flag back out when serializing.
     */
    private boolean isSelect; // true 表示选中，false表示未选中

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getComNorms() {
        return ComNorms;
    }

    public void setComNorms(String ComNorms) {
        this.ComNorms = ComNorms;
    }

    public String getNormsID() {
        return NormsID;
    }

    public void setNormsID(String Normsid) {
        this.NormsID = Normsid;
    }

    public String getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(String SalesVolume) {
        this.SalesVolume = SalesVolume;
    }

    public String getStockNum() {
        return StockNum;
    }

    public void setStockNum(String StockNum) {
        this.StockNum = StockNum;
    }

    /**
     * getMPrice and getUPrice only expose the fields; the prices stay Strings, so any arithmetic
     * needs parsing first.
     */
    public String getMPrice() {
        return mPrice;
    }

    public void setMPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getUPrice() {
        return uPrice;
    }

    public void setUPrice(String uPrice) {
        this.uPrice = uPrice;
    }
}
