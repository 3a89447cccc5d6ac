/*
 * Wraps a response whose content carries an error text and a list of HomeHealthKnowledgeBean
 * entries. Gson fills both through the "content", "Error" and "List" keys.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class PublicNewsListBean extends BaseResponse {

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
         * Binds the key "List" to a lower-case field. A missing key leaves it null, so check it
         * before iterating.
         */
        @SerializedName("List")
        private List<HomeHealthKnowledgeBean> list;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<HomeHealthKnowledgeBean> getList() {
            return list;
        }

        public void setList(List<HomeHealthKnowledgeBean> List) {
            this.list = List;
        }


    }
}
