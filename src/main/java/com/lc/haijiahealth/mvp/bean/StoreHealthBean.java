/*
 * Maps a Gson-parsed response whose "content" object holds an Error string and a list of entries,
 * each with ComID, ComName, ViceComName, ImgList and mPrice. Gson walks from the outer class into
 * Content and then each ContentList purely by the @SerializedName keys. All entry fields are
 * strings, so a numeric value in the JSON arrives as its text and must be parsed by callers.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class StoreHealthBean extends BaseResponse {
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
         * Left null when the response has no List key; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("List")
        private List<ContentList> List;

        public String getError() {
            return Error;
        }

        public void setError(String error) {
            Error = error;
        }

        public List<ContentList> getList() {
            return List;
        }

        public void setList(List<ContentList> list) {
            List = list;
        }

        public static class ContentList {
            @SerializedName("ComID")
            private String ComID;
            @SerializedName("ComName")
            private String ComName;
            @SerializedName("ViceComName")
            private String ViceComName;
            @SerializedName("ImgList")
            private String ImgList;
            /**
             * The lowercase m belongs to the JSON key itself, so changing this annotation string
             * would stop the price from being filled.
             */
            @SerializedName("mPrice")
            private String mPrice;

            public String getComID() {
                return ComID;
            }

            public void setComID(String ComID) {
                this.ComID = ComID;
            }

            public String getComName() {
                return ComName;
            }

            public void setComName(String ComName) {
                this.ComName = ComName;
            }

            public String getViceComName() {
                return ViceComName;
            }

            public void setViceComName(String ViceComName) {
                this.ViceComName = ViceComName;
            }

            public String getImgList() {
                return ImgList;
            }

            public void setImgList(String ImgList) {
                this.ImgList = ImgList;
            }

            public String getMPrice() {
                return mPrice;
            }

            public void setMPrice(String mPrice) {
                this.mPrice = mPrice;
            }
        }
    }
}
