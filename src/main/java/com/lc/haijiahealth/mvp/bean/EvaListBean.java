package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * @Description: 文章评论列表
 */
public class EvaListBean extends BaseResponse {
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
        private String error;
        @SerializedName("List")
        private List<ListDTO> list;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {
            @SerializedName("HeadPortrait")
            private String headPortrait;
            @SerializedName("UserName")
            private String userName;
            @SerializedName("nContent")
            private String nContent;
            @SerializedName("nTime")
            private String nTime;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getNContent() {
                return nContent;
            }

            public void setNContent(String nContent) {
                this.nContent = nContent;
            }

            public String getNTime() {
                return nTime;
            }

            public void setNTime(String nTime) {
                this.nTime = nTime;
            }
        }
    }
}
