/*
 * Gson fills this class from the reply to an order request: content carries Error, OrderID and
 * zPrice as strings, read directly from their keys, and each stays null when its key is missing.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

/**
 * @Description: 生成订单
 */

public class InsertOrderGBean extends BaseResponse {
    /**
     * content : {"Error":"","OrderID":"","zPrice":""}
     */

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
         * Error :
         * OrderID :
         * zPrice :
         */

        @SerializedName("Error")
        private String Error;
        @SerializedName("OrderID")
        private String orderID;
        /**
         * zPrice is text and must be parsed before any arithmetic; a JSON number such as 12.5
         * arrives as the string "12.5", exactly as written in the reply.
         */
        @SerializedName("zPrice")
        private String zPrice;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String OrderID) {
            this.orderID = OrderID;
        }

        /**
         * The accessor capitalises the Z, but Gson matches the field and its annotation, not the
         * accessor, so renaming getZPrice does not change parsing.
         */
        public String getZPrice() {
            return zPrice;
        }

        public void setZPrice(String zPrice) {
            this.zPrice = zPrice;
        }
    }
}
