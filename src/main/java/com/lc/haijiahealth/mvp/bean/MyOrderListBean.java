/*
 * Wraps a response whose content carries an error text and a list of MyOrderAllBean items. Gson
 * fills both through the "content", "Error" and "List" keys.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class MyOrderListBean extends BaseResponse {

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
         * The items are MyOrderAllBean, which is Parcelable. getList() returns null, not an empty
         * list, when "List" is missing.
         */
        @SerializedName("List")
        private List<MyOrderAllBean> list;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<MyOrderAllBean> getList() {
            return list;
        }

        public void setList(List<MyOrderAllBean> List) {
            this.list = List;
        }


    }
}
