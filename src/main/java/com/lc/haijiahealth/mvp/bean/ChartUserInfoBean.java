/*
 * Holds a parsed user profile response whose content object carries an Error string plus strings
 * such as NickName, HeadPortrait, ServiceStartTime, ServiceEndTime, IsFuWu and UserLvName, all
 * mapped by Gson from keys of the same names. Every value is kept as a String, so the caller
 * parses them and deals with null when a key is missing. RegType alone has no annotation.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

public class ChartUserInfoBean extends BaseResponse {

    /**
     * Null when the response has no "content" key; getContent then returns null, and callers must
     * check for it.
     */
    @SerializedName("content")
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        @SerializedName("Error")
        private String Error;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("HeadPortrait")
        private String HeadPortrait;
        /**
         * Times arrive as plain strings; no format is parsed or checked here, so any date handling
         * falls to the caller.
         */
        @SerializedName("ServiceStartTime")
        private String ServiceStartTime;
        @SerializedName("ServiceEndTime")
        private String ServiceEndTime;
        /**
         * IsFuWu is a String, not a boolean, so callers compare its text rather than testing it as
         * a flag.
         */
        @SerializedName("IsFuWu")
        private String IsFuWu;
        @SerializedName("UserLvName")
        private String UserLvName;
        /**
         * The DaiFuKuan, DaiShouHuo, DaiPingJia and WeiDuXiaoXi values are Strings too; turning
         * them into numbers needs parsing that copes with null or empty text.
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
        private String RegType;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        /**
         * Accessors follow the field names, not the JSON keys; Gson reads and writes the fields
         * directly and never calls these.
         */
        public String getRegType() {
            return RegType;
        }

        public void setRegType(String RegType) {
            this.RegType = RegType;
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
