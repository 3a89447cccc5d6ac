/*
 * Holds a parsed user profile response: content carries the user's own fields, a UserLabel list of
 * strings and a FamilyList of nested FamilyListBean entries, each mapped by Gson from the
 * annotated keys. Unlike ChartUserInfoBean's content, this content has no Error field and RegType
 * is annotated, so the two shapes must be kept apart when editing. Scalar values are Strings and
 * stay null when a key is missing, and lists stay null rather than empty when their key is absent.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class GetUserInfoByTokenBean extends BaseResponse {

    /**
     * Null when the response lacks "content"; all the profile getters need this object, so callers
     * check it first.
     */
    @SerializedName("content")
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        @SerializedName("NickName")
        private String NickName;
        @SerializedName("HeadPortrait")
        private String HeadPortrait;
        @SerializedName("UserID")
        private String UserID;
        @SerializedName("UserLv")
        private String UserLv;
        @SerializedName("ServiceStartTime")
        private String ServiceStartTime;
        /**
         * Sex and SexWen are separate keys; this class does not derive one from the other, so
         * setting one leaves the other unchanged.
         */
        @SerializedName("Sex")
        private String Sex;
        @SerializedName("SexWen")
        private String SexWen;
        /**
         * Age, Height and Weight arrive as Strings; arithmetic on them needs parsing that handles
         * null, empty or non-numeric text.
         */
        @SerializedName("Age")
        private String Age;
        @SerializedName("Height")
        private String Height;
        @SerializedName("Weight")
        private String Weight;
        @SerializedName("City")
        private String City;
        @SerializedName("RegType")
        private String RegType;
        /**
         * A JSON array of strings; an empty array parses to an empty list, and a missing key
         * leaves null.
         */
        @SerializedName("UserLabel")
        private List<String> UserLabel;
        /**
         * Each element becomes a FamilyListBean; Gson ignores keys inside an element that this
         * class does not declare.
         */
        @SerializedName("FamilyList")
        private List<FamilyListBean> FamilyList;

        public String getRegType() {
            return RegType;
        }

        public void setRegType(String RegType) {
            this.RegType = RegType;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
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

        public String getUserLv() {
            return UserLv;
        }

        public void setUserLv(String UserLv) {
            this.UserLv = UserLv;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getSexWen() {
            return SexWen;
        }

        public void setSexWen(String SexWen) {
            this.SexWen = SexWen;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getServiceStartTime() {
            return ServiceStartTime;
        }

        public void setServiceStartTime(String ServiceStartTime) {
            this.ServiceStartTime = ServiceStartTime;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public String getWeight() {
            return Weight;
        }

        public void setWeight(String Weight) {
            this.Weight = Weight;
        }

        public List<String> getUserLabel() {
            return UserLabel;
        }

        public void setUserLabel(List<String> UserLabel) {
            this.UserLabel = UserLabel;
        }

        public List<FamilyListBean> getFamilyList() {
            return FamilyList;
        }

        public void setFamilyList(List<FamilyListBean> FamilyList) {
            this.FamilyList = FamilyList;
        }

        /**
         * Holds a shorter per-member record than FamilyMemberListBean's ContentList: only UserID,
         * NickName, Sex, SexWen and IsPush, with isPush in lower camel case behind the "IsPush"
         * key.
         */
        public static class FamilyListBean {

            @SerializedName("UserID")
            private String UserID;
            @SerializedName("NickName")
            private String NickName;
            @SerializedName("Sex")
            private String Sex;
            @SerializedName("SexWen")
            private String SexWen;
            /**
             * Only this field uses lower camel case; its annotation still reads the capitalized
             * key, so the different casing has no effect on parsing.
             */
            @SerializedName("IsPush")
            private String isPush;

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getSexWen() {
                return SexWen;
            }

            public void setSexWen(String SexWen) {
                this.SexWen = SexWen;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            /**
             * Returns the raw string; callers test its text and must handle null.
             */
            public String getIsPush() {
                return isPush;
            }

            public void setIsPush(String IsPush) {
                this.isPush = IsPush;
            }
        }
    }
}
