/*
 * Holds one parsed response whose content block carries a nickname, portrait, sex, phone number,
 * Birthdayz, city, an urgent contact name and phone, a level name and an error text. Gson fills
 * each field from the key named in its annotation. The accessors only store and return these
 * strings, so any format check on the phone number or date is left to the code that uses them.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

public class MyDataBean extends BaseResponse {

    /**
     * The field stays null when "content" is missing, so callers must check getContent() before
     * reading the nested fields.
     */
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content is static so Gson can build it without an outer MyDataBean instance.
     */
    public static class Content {

        @SerializedName("NickName")
        private String NickName;
        @SerializedName("HeadPortrait")
        private String HeadPortrait;
        @SerializedName("Sex")
        private String Sex;
        @SerializedName("PhoneNumber")
        private String PhoneNumber;
        /**
         * The key on the wire is "Birthdayz", and the annotation must keep that exact spelling or
         * the value stays null. MySetUpBean binds the same key.
         */
        @SerializedName("Birthdayz")
        private String Birthdayz;
        @SerializedName("City")
        private String City;
        @SerializedName("UrgentUser")
        private String UrgentUser;
        @SerializedName("UrgentPhone")
        private String UrgentPhone;
        @SerializedName("UserLvName")
        private String UserLvName;
        /**
         * Error is read from inside content, beside the data fields, so the same object can hold
         * both an error text and data.
         */
        @SerializedName("Error")
        private String Error;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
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

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public String getBirthdayz() {
            return Birthdayz;
        }

        public void setBirthdayz(String Birthdayz) {
            this.Birthdayz = Birthdayz;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getUrgentUser() {
            return UrgentUser;
        }

        public void setUrgentUser(String UrgentUser) {
            this.UrgentUser = UrgentUser;
        }

        public String getUrgentPhone() {
            return UrgentPhone;
        }

        public void setUrgentPhone(String UrgentPhone) {
            this.UrgentPhone = UrgentPhone;
        }

        public String getUserLvName() {
            return UserLvName;
        }

        public void setUserLvName(String UserLvName) {
            this.UserLvName = UserLvName;
        }

    }
}
