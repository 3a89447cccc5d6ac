package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * The plain reply: "content" holds the message under "Error" and, for some calls, a sub-state.
 */
public class BaseMessageBean extends BaseResponse {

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
        private String error;
        @SerializedName("state")
        private String state;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
