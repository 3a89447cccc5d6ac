/*
 * Holds one parsed response whose content carries an error text and two separate lists. LiShiList
 * rows each hold an ID and KeyWords, and LabelList rows each hold an ID and a LabelName. Gson
 * fills the two lists independently from their own keys, so either one can be null while the other
 * is filled.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class SearchLoadBean extends BaseResponse {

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
         * If "LiShiList" is missing, getLiShiList() returns null rather than an empty list,
         * whatever labelList holds.
         */
        @SerializedName("LiShiList")
        private List<LiShiListDTO> liShiList;
        @SerializedName("LabelList")
        private List<LabelListDTO> labelList;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<LiShiListDTO> getLiShiList() {
            return liShiList;
        }

        public void setLiShiList(List<LiShiListDTO> LiShiList) {
            this.liShiList = LiShiList;
        }

        public List<LabelListDTO> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListDTO> LabelList) {
            this.labelList = LabelList;
        }


        public static class LiShiListDTO {

            /**
             * The field is named iD, the accessors are getID and setID, and the key is "ID". Gson
             * goes by the annotation, so the field's casing does not affect binding.
             */
            @SerializedName("ID")
            private String iD;
            @SerializedName("KeyWords")
            private String KeyWords;

            public String getID() {
                return iD;
            }

            public void setID(String ID) {
                this.iD = ID;
            }

            public String getKeyWords() {
                return KeyWords;
            }

            public void setKeyWords(String KeyWords) {
                this.KeyWords = KeyWords;
            }
        }

        /**
         * Same shape as LiShiListDTO apart from the second key. It is a separate class so each
         * list binds to its own element type.
         */
        public static class LabelListDTO {

            @SerializedName("ID")
            private String iD;
            @SerializedName("LabelName")
            private String labelName;

            public String getID() {
                return iD;
            }

            public void setID(String ID) {
                this.iD = ID;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String LabelName) {
                this.labelName = LabelName;
            }
        }
    }
}
