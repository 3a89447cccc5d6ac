/*
 * Maps a Gson-parsed response whose "content" object holds an Error string and a list of
 * ContractExtensionBean entries read from the List key.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class XuYueListBean extends BaseResponse {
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
         * The field list is filled from the key List by its annotation; it stays null when that
         * key is absent and is empty for an empty array.
         */
        @SerializedName("List")
        private List<ContractExtensionBean> list;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<ContractExtensionBean> getList() {
            return list;
        }

        public void setList(List<ContractExtensionBean> List) {
            this.list = List;
        }

    }
}
