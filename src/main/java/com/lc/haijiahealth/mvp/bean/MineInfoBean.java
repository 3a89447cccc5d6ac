/*
 * Holds the fields of one JSON response body that Gson reads into Java objects. The outer field
 * comes from the key "content". The nested Content holds a nickname, a portrait, service start and
 * end times, IsFuWu, a level name, four counters, a family name and an error text. The getters and
 * setters only store and return these values, so nothing here checks, converts or defaults them.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

public class MineInfoBean extends BaseResponse {

    /**
     * Gson binds this field through the key "content", not the Java name. If that key is missing
     * or null, the field stays null, so callers must check getContent() before reading any nested
     * value.
     */
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content is static so Gson can create it on its own, without an enclosing MineInfoBean
     * instance.
     */
    public static class Content {

        /**
         * Each annotation value must match the server's key exactly, including case. The Java
         * field can be renamed freely as long as the annotation stays.
         */
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("HeadPortrait")
        private String HeadPortrait;
        @SerializedName("ServiceStartTime")
        private String ServiceStartTime;
        @SerializedName("ServiceEndTime")
        private String ServiceEndTime;
        @SerializedName("IsFuWu")
        private String IsFuWu;
        @SerializedName("UserLvName")
        private String UserLvName;
        /**
         * DaiFuKuan, DaiShouHuo, DaiPingJia and WeiDuXiaoXi are all Strings. Gson's string adapter
         * stores a JSON number here as its text form, so a caller that needs a count has to parse
         * it.
         */
        @SerializedName("DaiFuKuan")
        private String DaiFuKuan;
        @SerializedName("DaiShouHuo")
        private String DaiShouHuo;
        @SerializedName("DaiPingJia")
        private String DaiPingJia;
        @SerializedName("WeiDuXiaoXi")
        private String WeiDuXiaoXi;
        @SerializedName("FamilyName")
        private String FamilyName;
        /**
         * Error sits inside content, next to the data fields. A response can therefore carry an
         * error text and partly filled values together, and nothing in this class decides which
         * one counts.
         */
        @SerializedName("Error")
        private String Error;

        public String getError() {
            return Error;
        }

        public void setError(String error) {
            Error = error;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getServiceStartTime() {
            return ServiceStartTime;
        }

        public void setServiceStartTime(String ServiceStartTime) {
            this.ServiceStartTime = ServiceStartTime;
        }

        public String getServiceEndTime() {
            return ServiceEndTime;
        }

        public void setServiceEndTime(String ServiceEndTime) {
            this.ServiceEndTime = ServiceEndTime;
        }

        public String getIsFuWu() {
            return IsFuWu;
        }

        public void setIsFuWu(String IsFuWu) {
            this.IsFuWu = IsFuWu;
        }

        public String getUserLvName() {
            return UserLvName;
        }

        public void setUserLvName(String UserLvName) {
            this.UserLvName = UserLvName;
        }

        public String getDaiFuKuan() {
            return DaiFuKuan;
        }

        public void setDaiFuKuan(String DaiFuKuan) {
            this.DaiFuKuan = DaiFuKuan;
        }

        public String getDaiShouHuo() {
            return DaiShouHuo;
        }

        public void setDaiShouHuo(String DaiShouHuo) {
            this.DaiShouHuo = DaiShouHuo;
        }

        public String getDaiPingJia() {
            return DaiPingJia;
        }

        public void setDaiPingJia(String DaiPingJia) {
            this.DaiPingJia = DaiPingJia;
        }

        public String getWeiDuXiaoXi() {
            return WeiDuXiaoXi;
        }

        public void setWeiDuXiaoXi(String WeiDuXiaoXi) {
            this.WeiDuXiaoXi = WeiDuXiaoXi;
        }

        public String getFamilyName() {
            return FamilyName;
        }

        public void setFamilyName(String FamilyName) {
            this.FamilyName = FamilyName;
        }
    }
}
