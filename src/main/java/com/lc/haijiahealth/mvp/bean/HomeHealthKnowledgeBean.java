/*
 * Gson uses this as the element type for several lists in the home reply: titles, an image URL, a
 * read count, type fields, flag strings and a list of LabelListBean tags. HomeInfoBean.ContentDTO
 * uses it for NewsList and DingYue, and HuiYuanDTO for HuiYuanList, so one mapping covers all
 * three lists. Every field is a string or a list and stays null when its key is missing.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:
 * 首页健康科普实体
 */

public class HomeHealthKnowledgeBean {

    /**
     * ImgUrl : 2
     * nTitle : 自拍2
     * nViceTitle : 自拍
     * ReadNum : 1
     * TypeName : 1
     */

    @SerializedName("ImgUrl")
    private String imgUrl;
    @SerializedName("nTitle")
    private String nTitle;
    @SerializedName("nViceTitle")
    private String nViceTitle;
    @SerializedName("ReadNum")
    private String readNum;
    @SerializedName("Show")
    private String show;
    @SerializedName("TypeName")
    private String typeName;
    /**
     * The "ID" key is exposed through getId()/setId(), whose case differs from the field, so
     * search for getId when tracing uses.
     */
    @SerializedName("ID")
    private String ID;
    @SerializedName("TypeID")
    private String typeID;
    /**
     * Show, TypeID, IsTiao and IsCollection do not appear in the sample above; a reply without
     * them leaves these fields null, and callers comparing them must handle that.
     */
    @SerializedName("IsTiao")
    private String IsTiao;
    @SerializedName("IsCollection")
    private String isCollection;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNTitle() {
        return nTitle;
    }

    public void setNTitle(String nTitle) {
        this.nTitle = nTitle;
    }

    public String getNViceTitle() {
        return nViceTitle;
    }

    public void setNViceTitle(String nViceTitle) {
        this.nViceTitle = nViceTitle;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getId() {
        return ID;
    }

    public void setId(String id) {
        this.ID = id;
    }

    /**
     * Declared after the accessors, which does not affect Gson. Each element is mapped through
     * LabelListBean's ID and LabelName keys, and a missing LabelList key leaves this null rather
     * than empty.
     */
    @SerializedName("LabelList")
    private List<LabelListBean> labelList;

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getIsTiao() {
        return IsTiao;
    }

    public void setIsTiao(String isTiao) {
        this.IsTiao = isTiao;
    }
}
