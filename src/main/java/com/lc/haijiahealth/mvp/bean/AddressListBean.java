/*
 * Holds a parsed address-list response: Gson fills content from the "content" key, and content
 * carries an Error string and a List of AddressManagementBean entries. Each of these stays null
 * when its key is absent from the JSON.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class AddressListBean extends BaseResponse {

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
         * Stays null, not empty, when the response has no "List" key, so callers check it before
         * iterating.
         */
        @SerializedName("List")
        private List<AddressManagementBean> list;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<AddressManagementBean> getList() {
            return list;
        }

        public void setList(List<AddressManagementBean> list) {
            this.list = list;
        }

    }
}
