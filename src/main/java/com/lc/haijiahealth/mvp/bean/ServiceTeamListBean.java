/*
 * Holds one parsed response whose content carries an error text and a list of rows. Each row has a
 * phone number, nickname, portrait, TxyToken, level name and ServiceUserID. Gson fills every level
 * from the annotated keys, and the accessors only store and return strings. The row keys overlap
 * with ServiceTeamDetailBean's Content, but the classes are distinct, so converting between them
 * means copying field by field.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class ServiceTeamListBean extends BaseResponse {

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
         * The field is named List, like its type, and Java keeps the two apart. It is null rather
         * than empty when the key is missing.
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
         * One row of the "List" array, declared static so Gson can create it without an outer
         * Content instance.
         */
        public static class ContentList {

            @SerializedName("PhoneNumber")
            private String PhoneNumber;
            @SerializedName("NickName")
            private String NickName;
            @SerializedName("HeadPortrait")
            private String HeadPortrait;
            @SerializedName("TxyToken")
            private String TxyToken;
            @SerializedName("UserLvName")
            private String UserLvName;
            /**
             * ServiceUserID is the only row field that ServiceTeamDetailBean's Content lacks. It
             * is kept as a String.
             */
            @SerializedName("ServiceUserID")
            private String ServiceUserID;

            public String getPhoneNumber() {
                return PhoneNumber;
            }

            public void setPhoneNumber(String PhoneNumber) {
                this.PhoneNumber = PhoneNumber;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getHeadPortrait() {
                return HeadPortrait;
            }

            public void setHeadPortrait(String HeadPortrait) {
                this.HeadPortrait = HeadPortrait;
            }

            public String getTxyToken() {
                return TxyToken;
            }

            public void setTxyToken(String TxyToken) {
                this.TxyToken = TxyToken;
            }

            public String getUserLvName() {
                return UserLvName;
            }

            public void setUserLvName(String UserLvName) {
                this.UserLvName = UserLvName;
            }

            public String getServiceUserID() {
                return ServiceUserID;
            }

            public void setServiceUserID(String ServiceUserID) {
                this.ServiceUserID = ServiceUserID;
            }
        }
    }
}
