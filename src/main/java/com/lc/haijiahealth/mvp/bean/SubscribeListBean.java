/*
 * Maps a Gson-parsed response whose "content" object holds an Error string and a list of entries
 * keyed by NewsID, with titles, a read count, an image, two flags and labels. The Java field names
 * are lower camel case while the @SerializedName annotations keep the server's keys, so fields can
 * be renamed but the annotation strings cannot. Each entry nests a list of LabelListBean objects,
 * so one parse builds the whole tree.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class SubscribeListBean extends BaseResponse {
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
         * The field is list while the key is List; Gson matches on the annotation, so this still
         * reads the List array.
         */
        @SerializedName("List")
        private List<ListDTO> list;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> List) {
            this.list = List;
        }

        public static class ListDTO {
            @SerializedName("nTitle")
            private String nTitle;
            /**
             * ReadNum stays a string, so a numeric count in the JSON arrives as its text form and
             * needs parsing before any arithmetic.
             */
            @SerializedName("ReadNum")
            private String readNum;
            @SerializedName("nViceTitle")
            private String nViceTitle;
            @SerializedName("ImgUrl")
            private String imgUrl;
            /**
             * Show and IsCollection are strings rather than booleans, so callers compare their
             * text; a JSON true or false is turned by Gson into the text "true" or "false".
             */
            @SerializedName("Show")
            private String show;
            @SerializedName("IsCollection")
            private String isCollection;

            @SerializedName("NewsID")
            private String newsID;

            /**
             * Null when LabelList is absent and empty for an empty array, so callers that iterate
             * should check for null first.
             */
            @SerializedName("LabelList")
            private List<LabelListBean> labelList;

            public String getNTitle() {
                return nTitle;
            }

            public void setNTitle(String nTitle) {
                this.nTitle = nTitle;
            }

            public String getReadNum() {
                return readNum;
            }

            public void setReadNum(String ReadNum) {
                this.readNum = ReadNum;
            }

            public String getNViceTitle() {
                return nViceTitle;
            }

            public void setNViceTitle(String nViceTitle) {
                this.nViceTitle = nViceTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.imgUrl = ImgUrl;
            }

            public String getShow() {
                return show;
            }

            public void setShow(String Show) {
                this.show = Show;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            public String getNewsID() {
                return newsID;
            }

            public void setNewsID(String newsID) {
                this.newsID = newsID;
            }

            public List<LabelListBean> getLabelList() {
                return labelList;
            }

            public void setLabelList(List<LabelListBean> LabelList) {
                this.labelList = LabelList;
            }
        }
    }
}
