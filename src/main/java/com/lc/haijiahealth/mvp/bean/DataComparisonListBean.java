package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * 历年数据对比列表
 */
public class DataComparisonListBean extends BaseResponse {

    @SerializedName("content")
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public static class ContentDTO {
        @SerializedName("Error")
        private String error;
        @SerializedName("List")
        private List<ListDTO> list;

        public String getError() {
            return error;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            @SerializedName("nTitle")
            private String nTitle;
            /**
             * 页面地址（相对服务器地址）；列表页按字段名 Url 读取
             */
            @SerializedName("Url")
            public String Url;

            public String getNTitle() {
                return nTitle;
            }
        }
    }
}
