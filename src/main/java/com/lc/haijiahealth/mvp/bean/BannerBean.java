package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * 商城 banner 列表：content 下 Error 与 List
 */
public class BannerBean extends BaseResponse {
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
        private String Error;
        @SerializedName("List")
        private List<HomeItemData> List;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<HomeItemData> getList() {
            return List;
        }

        public void setList(List<HomeItemData> List) {
            this.List = List;
        }
    }
}
