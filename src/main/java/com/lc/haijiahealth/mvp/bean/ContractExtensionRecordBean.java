package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 续约记录：续约时间、服务起止日期和套餐名
 */
public class ContractExtensionRecordBean {

    @SerializedName("nTime")
    private String nTime;
    @SerializedName("sTime")
    private String sTime;
    @SerializedName("eTime")
    private String eTime;
    @SerializedName("TaoCanName")
    private String taoCanName;

    public String getNTime() {
        return nTime;
    }

    public String getSTime() {
        return sTime;
    }

    public String getETime() {
        return eTime;
    }

    public String getTaoCanName() {
        return taoCanName;
    }
}
