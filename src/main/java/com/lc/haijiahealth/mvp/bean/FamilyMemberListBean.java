/*
 * Holds a parsed response whose content carries an Error string and a List of ContentList members.
 * Gson maps each member from keys such as FamilyTypeName, NickName, HeadPortrait,
 * ServiceStartTime, ServiceEndTime, IsFuWu, UserLvName, UserID and IsPush. Several of these keys
 * also appear in ChartUserInfoBean.ContentBean, but the types are separate, so a change to a
 * shared key must be made in both. All values are Strings and stay null when a key is absent.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class FamilyMemberListBean extends BaseResponse {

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
         * Null when the key is missing; an empty JSON array gives an empty list instead.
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
         * Field names here are lower camel case while the JSON keys stay capitalized. The
         * annotations bridge the two, so renaming a field is harmless, but editing an annotation
         * changes which key is read.
         */
        public static class ContentList {

            @SerializedName("FamilyTypeName")
            private String familyTypeName;
            @SerializedName("NickName")
            private String nickName;
            @SerializedName("HeadPortrait")
            private String headPortrait;
            /**
             * Service times stay unparsed strings, so ordering or formatting them is up to the
             * caller.
             */
            @SerializedName("ServiceStartTime")
            private String serviceStartTime;
            @SerializedName("ServiceEndTime")
            private String serviceEndTime;
            @SerializedName("IsFuWu")
            private String isFuWu;
            @SerializedName("UserLvName")
            private String userLvName;
            /**
             * UserID is a String, so comparisons between members must use equals, not ==.
             */
            @SerializedName("UserID")
            private String userID;
            /**
             * IsPush stays text; callers compare its string value rather than reading a boolean,
             * and must handle null when the key is absent.
             */
            @SerializedName("IsPush")
            private String isPush;

            public String getFamilyTypeName() {
                return familyTypeName;
            }

            public void setFamilyTypeName(String FamilyTypeName) {
                this.familyTypeName = FamilyTypeName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String NickName) {
                this.nickName = NickName;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String HeadPortrait) {
                this.headPortrait = HeadPortrait;
            }

            public String getServiceStartTime() {
                return serviceStartTime;
            }

            public void setServiceStartTime(String ServiceStartTime) {
                this.serviceStartTime = ServiceStartTime;
            }

            public String getServiceEndTime() {
                return serviceEndTime;
            }

            public void setServiceEndTime(String ServiceEndTime) {
                this.serviceEndTime = ServiceEndTime;
            }

            public String getIsFuWu() {
                return isFuWu;
            }

            public void setIsFuWu(String IsFuWu) {
                this.isFuWu = IsFuWu;
            }

            public String getUserLvName() {
                return userLvName;
            }

            public void setUserLvName(String UserLvName) {
                this.userLvName = UserLvName;
            }

            public String getUserID() {
                return userID;
            }

            public void setUserID(String UserID) {
                this.userID = UserID;
            }

            public String getIsPush() {
                return isPush;
            }

            public void setIsPush(String IsPush) {
                this.isPush = IsPush;
            }
        }
    }
}
