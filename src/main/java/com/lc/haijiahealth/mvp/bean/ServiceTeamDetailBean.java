/*
 * Holds one parsed response whose content carries a single record with a phone number, nickname,
 * portrait, TxyToken, level name, nContent and ZhiCheng, plus an error text. Gson fills the outer
 * field from "content" and the nested fields from their annotated keys, and the accessors return
 * them unchanged. The first five keys also appear on each ServiceTeamListBean row, which has
 * ServiceUserID where this record has nContent and ZhiCheng.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

public class ServiceTeamDetailBean extends BaseResponse {

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }


    /**
     * Static so Gson can build it without an outer ServiceTeamDetailBean instance.
     */
    public static class Content {

        @SerializedName("PhoneNumber")
        private String PhoneNumber;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("HeadPortrait")
        private String HeadPortrait;
        /**
         * TxyToken is stored and returned exactly as received. This class neither masks nor clears
         * it.
         */
        @SerializedName("TxyToken")
        private String TxyToken;
        @SerializedName("UserLvName")
        private String UserLvName;
        /**
         * The accessor pair for nContent is getNContent and setNContent. The key stays lower-case
         * "nContent".
         */
        @SerializedName("nContent")
        private String nContent;
        @SerializedName("ZhiCheng")
        private String ZhiCheng;
        /**
         * Error lives inside content beside the data fields, so one object can hold both an error
         * text and data.
         */
        @SerializedName("Error")
        private String Error;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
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

        public String getTxyToken() {
            return TxyToken;
        }

        public void setTxyToken(String TxyToken) {
            this.TxyToken = TxyToken;
        }

        public String getUserLvName() {
            return UserLvName;
        }

        public void setUserLvName(String UserLvName) {
            this.UserLvName = UserLvName;
        }

        public String getNContent() {
            return nContent;
        }

        public void setNContent(String nContent) {
            this.nContent = nContent;
        }

        public String getZhiCheng() {
            return ZhiCheng;
        }

        public void setZhiCheng(String ZhiCheng) {
            this.ZhiCheng = ZhiCheng;
        }
    }
}
