/*
 * Maps the Gson-parsed detail response for a single item: the "content" object carries an Error
 * string, names, two prices, text fields, a sales volume, ServiceID, FxUrl, a list of image
 * strings and a list of CommodityDetailsSpecificationBean entries. Unlike the list beans, the
 * values sit directly in Content rather than in a nested list. Gson fills each field by its
 * @SerializedName key, and any key missing from the JSON leaves that field null.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class StoreHealthDetailBean extends BaseResponse {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        @SerializedName("Error")
        private String Error;
        @SerializedName("ComName")
        private String ComName;
        /**
         * mPrice and uPrice are separate keys, both kept as text, so a numeric JSON value arrives
         * as its string form and callers must parse it before comparing or adding.
         */
        @SerializedName("mPrice")
        private String mPrice;
        @SerializedName("uPrice")
        private String uPrice;
        /**
         * nContent and nContents differ by one letter but are two distinct keys; mixing them up in
         * an annotation would silently read the wrong value.
         */
        @SerializedName("nContent")
        private String nContent;
        @SerializedName("nContents")
        private String nContents;
        @SerializedName("nShop")
        private String nShop;
        @SerializedName("SalesVolume")
        private String SalesVolume;
        @SerializedName("ServiceID")
        private String ServiceID;
        @SerializedName("FxUrl")
        private String FxUrl;
        @SerializedName("ViceComName")
        private String ViceComName;
        /**
         * Here ImgList is a JSON array of strings, unlike the single String ImgList in the list
         * beans; if the server sent a plain string instead, Gson would fail with a syntax error
         * rather than parse it.
         */
        @SerializedName("ImgList")
        private List<String> ImgList;
        /**
         * Gson builds each element as a CommodityDetailsSpecificationBean; the list stays null
         * when NormsList is absent and is empty for an empty array.
         */
        @SerializedName("NormsList")
        private List<CommodityDetailsSpecificationBean> NormsList;

        public String getError() {
            return Error;
        }

        public void setError(String error) {
            Error = error;
        }

        public String getComName() {
            return ComName;
        }

        public void setComName(String ComName) {
            this.ComName = ComName;
        }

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

        public String getNContent() {
            return nContent;
        }

        public void setNContent(String nContent) {
            this.nContent = nContent;
        }

        public String getNContents() {
            return nContents;
        }

        public void setNContents(String nContents) {
            this.nContents = nContents;
        }

        public String getNShop() {
            return nShop;
        }

        public void setNShop(String nShop) {
            this.nShop = nShop;
        }

        public String getSalesVolume() {
            return SalesVolume;
        }

        public void setSalesVolume(String SalesVolume) {
            this.SalesVolume = SalesVolume;
        }

        public List<String> getImgList() {
            return ImgList;
        }

        public void setImgList(List<String> ImgList) {
            this.ImgList = ImgList;
        }

        public List<CommodityDetailsSpecificationBean> getNormsList() {
            return NormsList;
        }

        public void setNormsList(List<CommodityDetailsSpecificationBean> NormsList) {
            this.NormsList = NormsList;
        }

        public String getServiceID() {
            return ServiceID;
        }

        public void setServiceID(String ServiceID) {
            this.ServiceID = ServiceID;
        }

        public String getFxUrl() {
            return FxUrl;
        }

        public void setFxUrl(String FxUrl) {
            this.FxUrl = FxUrl;
        }

        public String getViceComName() {
            return ViceComName;
        }

        public void setViceComName(String ViceComName) {
            this.ViceComName = ViceComName;
        }
    }
}
