/*
 * Maps a Gson-parsed response whose "content" object holds an Error string and a list of entries,
 * each with nImgSrc, nTypeName, TypeID and IsCollection. Gson reaches each ListDTO through
 * ContentDTO by the @SerializedName keys, and the lower camel field names differ from those keys
 * only on the Java side. Keys absent from the JSON leave their fields null.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class SubscribeTypeBean extends BaseResponse {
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
            /**
             * Fields are declared in a different order from their getters; Gson matches by key, so
             * declaration order has no effect on parsing.
             */
            @SerializedName("nImgSrc")
            private String nImgSrc;
            @SerializedName("nTypeName")
            private String nTypeName;
            @SerializedName("TypeID")
            private String typeID;
            /**
             * Kept as a string like the same key in SubscribeListBean, so a JSON boolean becomes
             * its text form.
             */
            @SerializedName("IsCollection")
            private String isCollection;

            public String getNTypeName() {
                return nTypeName;
            }

            public void setNTypeName(String nTypeName) {
                this.nTypeName = nTypeName;
            }

            public String getNImgSrc() {
                return nImgSrc;
            }

            public void setNImgSrc(String nImgSrc) {
                this.nImgSrc = nImgSrc;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String IsCollection) {
                this.isCollection = IsCollection;
            }

            public String getTypeID() {
                return typeID;
            }

            public void setTypeID(String TypeID) {
                this.typeID = TypeID;
            }
        }
    }
}
