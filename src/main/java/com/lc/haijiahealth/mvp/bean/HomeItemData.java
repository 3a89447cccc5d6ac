package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/**
 * @Description: 轮播图
 */
public class HomeItemData extends SimpleBannerInfo {
    @SerializedName("ImgUrl")
    private String imgUrl;
    /**
     * 链接地址，Tw 为 "0" 时打开
     */
    @SerializedName("Url")
    private String url;
    /**
     * 链接类型 - 0、链接 其他、文章
     */
    @SerializedName("Tw")
    private String tw;
    /**
     * 文章是否可以打开 - 1、可以
     */
    @SerializedName("IsTiao")
    private String isTiao;
    @SerializedName("NewID")
    private String newID;
    /**
     * 商城轮播图对应的商品
     */
    @SerializedName("ComID")
    private String comID;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTw() {
        return tw;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public String getIsTiao() {
        return isTiao;
    }

    public void setIsTiao(String isTiao) {
        this.isTiao = isTiao;
    }

    public String getNewID() {
        return newID;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }

    public String getComID() {
        return comID;
    }

    public void setComID(String comID) {
        this.comID = comID;
    }
}
