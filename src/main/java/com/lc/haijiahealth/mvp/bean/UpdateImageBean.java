package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * 图片上传的返回：content.List 是上传后的图片路径
 */
public class UpdateImageBean extends BaseResponse {

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {

        @SerializedName("Error")
        private String error;
        @SerializedName("List")
        private List<String> list;

        public String getError() {
            return error;
        }

        public List<String> getList() {
            return list;
        }
    }
}
