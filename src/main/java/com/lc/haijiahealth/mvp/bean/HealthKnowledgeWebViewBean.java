/*
 * Gson fills this class from a JSON reply whose single "content" object carries titles, an image
 * URL, several counters, several Is* flags and an FxUrl, all as strings. Gson first sets the outer
 * content field and then each ContentDTO field by matching its @SerializedName key. A key absent
 * from the reply leaves its field null, and no getter substitutes a default. Callers must go
 * through getContent() and null-check it before reading any nested getter.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * @Description: 健康知识点webview缓加载
 */
public class HealthKnowledgeWebViewBean extends BaseResponse {

    /**
     * content : {"Error":"","nTitle":"","nViceTitle":""}
     */

    @SerializedName("content")
    private ContentDTO content;

    /**
     * Returns null when the reply had no "content" key or carried JSON null there, so every caller
     * chain starts with a null check.
     */
    public ContentDTO getContent() {
        return content;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    /**
     * Every field is a String, so counters and flags arrive as text. Gson's String adapter also
     * accepts a JSON number such as 3 and stores it as "3", so callers compare or parse the text
     * themselves rather than relying on a numeric type.
     */
    public static class ContentDTO {
        /**
         * Error :
         * nTitle :
         * nViceTitle :
         * ImgUrl :
         * DianZanNum :
         * BuXiHuanNum :
         * NewEvaNum :
         */

        @SerializedName("Error")
        private String Error;
        @SerializedName("nTitle")
        private String nTitle;
        @SerializedName("nViceTitle")
        private String nViceTitle;
        @SerializedName("ImgUrl")
        private String imgUrl;
        @SerializedName("DianZanNum")
        private String dianZanNum;
        @SerializedName("BuXiHuanNum")
        private String buXiHuanNum;
        @SerializedName("NewEvaNum")
        private String newEvaNum;

        /**
         * IsDianZan, IsBuXiHuan, IsYsc, IsShouCang and FxUrl are not in the sample above. When a
         * reply omits them these fields stay null, which differs from an empty string the server
         * might send.
         */
        @SerializedName("IsDianZan")
        private String isDianZan;

        @SerializedName("IsBuXiHuan")
        private String isBuXiHuan;

        @SerializedName("IsYsc")
        private String isYsc;

        @SerializedName("IsShouCang")
        private String isShouCang;

        @SerializedName("FxUrl")
        private String fxUrl;

        /**
         * The field keeps the capitalised name Error, so the setter parameter shadows it and must
         * write through this.
         */
        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getNTitle() {
            return nTitle;
        }

        public void setNTitle(String nTitle) {
            this.nTitle = nTitle;
        }

        public String getNViceTitle() {
            return nViceTitle;
        }

        public void setNViceTitle(String nViceTitle) {
            this.nViceTitle = nViceTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDianZanNum() {
            return dianZanNum;
        }

        public void setDianZanNum(String dianZanNum) {
            this.dianZanNum = dianZanNum;
        }

        public String getBuXiHuanNum() {
            return buXiHuanNum;
        }

        public void setBuXiHuanNum(String buXiHuanNum) {
            this.buXiHuanNum = buXiHuanNum;
        }

        public String getNewEvaNum() {
            return newEvaNum;
        }

        public void setNewEvaNum(String newEvaNum) {
            this.newEvaNum = newEvaNum;
        }

        public String getIsDianZan() {
            return isDianZan;
        }

        public void setIsDianZan(String isDianZan) {
            this.isDianZan = isDianZan;
        }

        public String getIsBuXiHuan() {
            return isBuXiHuan;
        }

        public void setIsBuXiHuan(String isBuXiHuan) {
            this.isBuXiHuan = isBuXiHuan;
        }

        public String getIsYsc() {
            return isYsc;
        }

        public void setIsYsc(String isYsc) {
            this.isYsc = isYsc;
        }

        public String getIsShouCang() {
            return isShouCang;
        }

        public void setIsShouCang(String isShouCang) {
            this.isShouCang = isShouCang;
        }

        public String getFxUrl() {
            return fxUrl;
        }

        public void setFxUrl(String fxUrl) {
            this.fxUrl = fxUrl;
        }

    }
}
