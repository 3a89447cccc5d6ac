package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * Verification code reply: the id of the issued code, sent back with register and setUpPassWord.
 */
public class VerificationCodeBean extends BaseResponse {

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {

        @SerializedName("IdentificationCode")
        private String identificationCode;
        @SerializedName("Error")
        private String Error;

        public String getIdentificationCode() {
            return identificationCode;
        }

        public String getError() {
            return Error;
        }
    }
}
