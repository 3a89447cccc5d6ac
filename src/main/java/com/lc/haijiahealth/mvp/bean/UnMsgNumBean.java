package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * 未读消息数量
 */
public class UnMsgNumBean extends BaseResponse {

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        @SerializedName("Num")
        private String num;
        @SerializedName("Error")
        private String error;

        public String getNum() {
            return num;
        }

        public String getError() {
            return error;
        }
    }
}
