/*
 * Wraps a response whose content carries an error text and a list of MyContactItemBean items. Gson
 * fills both through the "content", "Error" and "List" keys.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;
import com.lc.haijiahealth.view.contacts.bean.MyContactItemBean;

import java.util.List;

public class MyConversationBean extends BaseResponse {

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
         * The field is named list but is bound to the key "List". When that key is absent,
         * getList() returns null rather than an empty list.
         */
        @SerializedName("List")
        private List<MyContactItemBean> list;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<MyContactItemBean> getList() {
            return list;
        }

        public void setList(List<MyContactItemBean> list) {
            this.list = list;
        }


    }
}
