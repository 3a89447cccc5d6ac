package com.lc.haijiahealth.mvp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 物流弹窗的一行：1 收货地址，2 已签收，3 普通记录
 */
public class DialogLogisticsBean implements MultiItemEntity {

    @SerializedName("Contexts")
    private String contexts;
    @SerializedName("Time")
    private String time;
    private int currType;

    public String getContexts() {
        return contexts;
    }

    public void setContexts(String contexts) {
        this.contexts = contexts;
    }

    public String getTime() {
        return time;
    }

    public int getCurrType() {
        return currType;
    }

    public void setCurrType(int currType) {
        this.currType = currType;
    }

    @Override
    public int getItemType() {
        return currType;
    }
}
