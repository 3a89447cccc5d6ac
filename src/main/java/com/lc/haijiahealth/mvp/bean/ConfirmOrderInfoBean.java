package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 确认订单中的一件商品
 */
public class ConfirmOrderInfoBean {

    @SerializedName("ImgList")
    private String imgList;
    @SerializedName("ComName")
    private String comName;
    @SerializedName("Price")
    private String price;
    @SerializedName("ComNum")
    private String comNum;

    public String getImgList() {
        return imgList;
    }

    public String getComName() {
        return comName;
    }

    public String getPrice() {
        return price;
    }

    public String getComNum() {
        return comNum;
    }
}
