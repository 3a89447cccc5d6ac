/*
 * Holds the parsed response of a payment call: Gson fills content from "content", whose Error and
 * AlipayCs strings come from the keys of the same names and stay null when absent.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

public class AlipayBean extends BaseResponse {

    @SerializedName("content")
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public static class ContentDTO {

        @SerializedName("Error")
        private String Error;
        /**
         * Kept as one opaque string; nothing here splits or checks it.
         */
        @SerializedName("AlipayCs")
        private String alipayCs;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getAlipayCs() {
            return alipayCs;
        }

        public void setAlipayCs(String AlipayCs) {
            this.alipayCs = AlipayCs;
        }
    }
}
