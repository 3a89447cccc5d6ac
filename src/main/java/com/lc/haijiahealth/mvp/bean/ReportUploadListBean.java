package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * 上传的档案列表：标题和图片路径
 */
public class ReportUploadListBean extends BaseResponse {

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
             * 图片路径（相对服务器地址）
             */
            @SerializedName("ImgSrc")
            private List<String> imgSrc;

            public String getNTitle() {
                return nTitle;
            }

            public List<String> getImgSrc() {
                return imgSrc;
            }
        }
    }
}
