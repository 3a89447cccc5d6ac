/*
 * Holds a parsed response whose content carries an Error string and a List of ContentList items.
 * Each item has BiValue, srcName, BiID and Unit strings taken from the JSON keys of the same
 * names. Nothing here converts BiValue to a number; it stays as the server sent it.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class BodyDataListBean extends BaseResponse {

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
         * The field is merely named List; in this declaration List<ContentList> is still read as
         * the java.util.List type, because the name appears where only a type can stand.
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

        public static class ContentList {

            /**
             * BiValue is a String, so any numeric use needs parsing by the caller, which must
             * handle null or non-numeric text.
             */
            @SerializedName("BiValue")
            private String BiValue;
            @SerializedName("srcName")
            private String srcName;
            @SerializedName("BiID")
            private String BiID;
            @SerializedName("Unit")
            private String Unit;

            public String getBiValue() {
                return BiValue;
            }

            public void setBiValue(String BiValue) {
                this.BiValue = BiValue;
            }

            public String getSrcName() {
                return srcName;
            }

            public void setSrcName(String srcName) {
                this.srcName = srcName;
            }

            public String getBiID() {
                return BiID;
            }

            public void setBiID(String BiID) {
                this.BiID = BiID;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }
        }
    }
}
