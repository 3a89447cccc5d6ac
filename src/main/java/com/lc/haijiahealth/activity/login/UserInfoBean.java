package com.lc.haijiahealth.activity.login;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * Login reply: the user's id, phone and IM account.
 */
public class UserInfoBean extends BaseResponse {

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {

        @SerializedName("UserID")
        private String UserID;
        @SerializedName("UserName")
        private String UserName;
        @SerializedName("TxyToken")
        private String TxyToken;
        @SerializedName("Error")
        private String Error;

        public String getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getTxyToken() {
            return TxyToken;
        }

        public String getError() {
            return Error;
        }
    }
}
