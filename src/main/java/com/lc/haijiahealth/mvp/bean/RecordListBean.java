/*
 * Holds one parsed response whose content carries an error text and a list of entries, each with
 * nTitle, a Url, an image source, an ID, IsEvaluate and nTime. Gson fills every level from the
 * annotated keys. The accessors only store and return strings, so time formats, addresses and flag
 * meanings are left to callers.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class RecordListBean extends BaseResponse {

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
        /**
         * The field is named List, like its type. Java keeps the two names apart, so the
         * signatures still refer to java.util.List.
         */
        @SerializedName("List")
        private List<ContentList> List;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<ContentList> getList() {
            return List;
        }

        public void setList(List<ContentList> List) {
            this.List = List;
        }


        /**
         * Entry type for the "List" array, declared static so Gson can create it on its own.
         */
        public static class ContentList {

            /**
             * Fields that start with a lower-case n get accessors with a capital N, such as
             * getNTitle and getNTime. The JSON keys keep the lower-case form.
             */
            @SerializedName("nTitle")
            private String nTitle;
            @SerializedName("Url")
            private String Url;
            @SerializedName("ImgSrc")
            private String ImgSrc;
            @SerializedName("ID")
            private String ID;
            /**
             * IsEvaluate is a String, so any check on it must compare text rather than test a
             * boolean.
             */
            @SerializedName("IsEvaluate")
            private String IsEvaluate;
            @SerializedName("nTime")
            private String nTime;

            public String getNTitle() {
                return nTitle;
            }

            public void setNTitle(String nTitle) {
                this.nTitle = nTitle;
            }

            public String getNTime() {
                return nTime;
            }

            public void setNTime(String nTime) {
                this.nTime = nTime;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getImgSrc() {
                return ImgSrc;
            }

            public void setImgSrc(String ImgSrc) {
                this.ImgSrc = ImgSrc;
            }

            public String getIsEvaluate() {
                return IsEvaluate;
            }

            public void setIsEvaluate(String IsEvaluate) {
                this.IsEvaluate = IsEvaluate;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }
        }
    }
}
