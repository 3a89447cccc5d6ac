/*
 * Maps a Gson-parsed response whose "content" object is a flat set of strings: Error plus the
 * iOSBBH, UpdateType, WebDz, WebDzk, AndroidBBH, AndroidBBHk, AndroidAdd and AndroidBBHkAdd
 * values. There is no list, so one ContentDTO carries the whole answer and each getter returns the
 * raw text of its key, or null when the key is missing. Any comparison or decision based on these
 * values happens in callers.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

public class UpdateAppBean extends BaseResponse {
    @SerializedName("content")
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public static class ContentDTO {
        /**
         * Keys are case-sensitive, so iOSBBH must match the server spelling exactly; the getter is
         * named getIOSBBH while the field keeps the lowercase i.
         */
        @SerializedName("iOSBBH")
        private String iOSBBH;
        @SerializedName("UpdateType")
        private String updateType;
        @SerializedName("WebDz")
        private String webDz;
        @SerializedName("WebDzk")
        private String webDzk;
        @SerializedName("Error")
        private String Error;
        /**
         * The k-suffixed and Add-suffixed keys are separate entries, each with its own annotation;
         * swapping two annotation strings would silently exchange their values.
         */
        @SerializedName("AndroidBBH")
        private String androidBBH;
        @SerializedName("AndroidBBHk")
        private String androidBBHk;
        @SerializedName("AndroidAdd")
        private String androidAdd;
        @SerializedName("AndroidBBHkAdd")
        private String androidBBHkAdd;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getIOSBBH() {
            return iOSBBH;
        }

        public void setIOSBBH(String iOSBBH) {
            this.iOSBBH = iOSBBH;
        }

        public String getAndroidBBH() {
            return androidBBH;
        }

        public void setAndroidBBH(String AndroidBBH) {
            this.androidBBH = AndroidBBH;
        }

        public String getAndroidBBHk() {
            return androidBBHk;
        }

        public void setAndroidBBHk(String AndroidBBHk) {
            this.androidBBHk = AndroidBBHk;
        }

        public String getAndroidAdd() {
            return androidAdd;
        }

        public void setAndroidAdd(String AndroidAdd) {
            this.androidAdd = AndroidAdd;
        }

        public String getAndroidBBHkAdd() {
            return androidBBHkAdd;
        }

        public void setAndroidBBHkAdd(String AndroidBBHkAdd) {
            this.androidBBHkAdd = AndroidBBHkAdd;
        }

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String UpdateType) {
            this.updateType = UpdateType;
        }

        public String getWebDz() {
            return webDz;
        }

        public void setWebDz(String WebDz) {
            this.webDz = WebDz;
        }

        public String getWebDzk() {
            return webDzk;
        }

        public void setWebDzk(String WebDzk) {
            this.webDzk = WebDzk;
        }
    }
}
