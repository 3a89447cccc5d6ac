/*
 * Holds one parsed response whose content carries Birthdayz, two push flags and a list of rows,
 * each with Names, a FamilyTypeID and its own IsPush flag. Gson fills every level from the
 * annotated keys. The flags are plain strings, so which value means on or off is decided by the
 * code that reads them, not here.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class MySetUpBean extends BaseResponse {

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
        @SerializedName("Birthdayz")
        private String Birthdayz;
        /**
         * IsKnowledgePush and IsMessagePush are Strings, not booleans. A JSON true or false still
         * lands here as text, because Gson's string adapter accepts booleans.
         */
        @SerializedName("IsKnowledgePush")
        private String IsKnowledgePush;
        @SerializedName("IsMessagePush")
        private String IsMessagePush;
        /**
         * The field is named List, like its type. Java keeps type names and variable names apart,
         * so List<ContentList> in the signatures below still means java.util.List.
         */
        @SerializedName("List")
        private List<ContentList> List;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getBirthdayz() {
            return Birthdayz;
        }

        public void setBirthdayz(String Birthdayz) {
            this.Birthdayz = Birthdayz;
        }

        public String getIsKnowledgePush() {
            return IsKnowledgePush;
        }

        public void setIsKnowledgePush(String IsKnowledgePush) {
            this.IsKnowledgePush = IsKnowledgePush;
        }

        public String getIsMessagePush() {
            return IsMessagePush;
        }

        public void setIsMessagePush(String IsMessagePush) {
            this.IsMessagePush = IsMessagePush;
        }

        public List<ContentList> getList() {
            return List;
        }

        public void setList(List<ContentList> List) {
            this.List = List;
        }


        /**
         * One row of the "List" array, declared static so Gson can create rows without an outer
         * Content instance.
         */
        public static class ContentList {

            @SerializedName("Names")
            private String Names;
            @SerializedName("FamilyTypeID")
            private String FamilyTypeID;
            /**
             * Each row's IsPush is separate from the two top-level flags. This class does not link
             * them, so any consistency between them is up to the caller.
             */
            @SerializedName("IsPush")
            private String IsPush;

            public String getNames() {
                return Names;
            }

            public void setNames(String Names) {
                this.Names = Names;
            }

            public String getFamilyTypeID() {
                return FamilyTypeID;
            }

            public void setFamilyTypeID(String FamilyTypeID) {
                this.FamilyTypeID = FamilyTypeID;
            }

            public String getIsPush() {
                return IsPush;
            }

            public void setIsPush(String IsPush) {
                this.IsPush = IsPush;
            }
        }
    }
}
