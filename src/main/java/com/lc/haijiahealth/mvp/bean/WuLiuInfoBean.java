/*
 * Gson reply model for an order's logistics query. Each key is mapped by SerializedName, so fields
 * keep the server's spelling. Gson fills them reflectively and leaves a field null when its key is
 * absent. MyOrderPresenter.getWuLiuInfo passes the whole content to the view when the inherited
 * state is "200", and shows its Error text as a toast otherwise.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * 物流信息：物流公司、单号、收货地址与物流记录
 */
public class WuLiuInfoBean extends BaseResponse {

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
        @SerializedName("LogisticsName")
        private String logisticsName;
        @SerializedName("LogisticsID")
        private String logisticsID;
        @SerializedName("Addresss")
        private String addresss;
        @SerializedName("List")
        private List<DialogLogisticsBean> list;

        public String getError() {
            return Error;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getLogisticsID() {
            return logisticsID;
        }

        public String getAddresss() {
            return addresss;
        }

        public List<DialogLogisticsBean> getList() {
            return list;
        }
    }
}
