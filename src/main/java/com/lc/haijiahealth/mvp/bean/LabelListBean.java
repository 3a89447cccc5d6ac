/*
 * Gson maps one label into this class, an ID and a LabelName string, used as the element of
 * HomeHealthKnowledgeBean's LabelList.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class LabelListBean {
    /**
     * ID : 1
     * LabelName : 心脑血管1
     */

    @SerializedName("ID")
    private String iD;
    @SerializedName("LabelName")
    private String labelName;

    /**
     * The field iD is read from the key "ID"; the accessor here is getID, unlike getId in
     * HomeHealthKnowledgeBean.
     */
    public String getID() {
        return iD;
    }

    public void setID(String ID) {
        this.iD = ID;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String LabelName) {
        this.labelName = LabelName;
    }
}
