/*
 * Holds a parsed response whose content carries an Error string, a ZongJia string, a List of
 * ConfirmOrderInfoBean items and an Address list of AddressManagementBean entries.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class ConfirmOrderBean extends BaseResponse {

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
         * Kept as the server's string; nothing here recomputes it from the item list, so it can
         * differ from any sum the caller makes.
         */
        @SerializedName("ZongJia")
        private String zongJia;
        @SerializedName("List")
        private List<ConfirmOrderInfoBean> list;
        /**
         * Parsed as a list even if a caller only needs one entry; it may be empty or null, so take
         * index 0 only after checking its size.
         */
        @SerializedName("Address")
        private List<AddressManagementBean> address;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getZongJia() {
            return zongJia;
        }

        public void setZongJia(String ZongJia) {
            this.zongJia = ZongJia;
        }

        public List<ConfirmOrderInfoBean> getList() {
            return list;
        }

        public void setList(List<ConfirmOrderInfoBean> list) {
            this.list = list;
        }

        public List<AddressManagementBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressManagementBean> address) {
            this.address = address;
        }

    }
}
