/*
 * Gson model for the login reply: a content object alongside BaseResponse's fields, holding user
 * identifiers, the TxyToken and UserSig strings, and an Error text.
 */
package com.lc.haijiahealth.activity.login;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * Login reply: the user's id, phone, IM account and the IM login signature the server made.
 */
public class UserInfoBean extends BaseResponse {

    /**
     * Stays null when the reply has no content key, so callers must check getContent before
     * reading its fields.
     */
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
        @SerializedName("UserSig")
        private String UserSig;
        /**
         * Error is read from inside content, not from the top level.
         */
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

        public String getUserSig() {
            return UserSig;
        }

        public String getError() {
            return Error;
        }
    }
}
