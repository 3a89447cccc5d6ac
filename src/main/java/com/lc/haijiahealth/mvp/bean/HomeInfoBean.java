/*
 * Gson fills this class from the home reply. Its content object holds a banner list, three Show
 * flags, a service id, two lists of HomeHealthKnowledgeBean, and a nested HuiYuanDTO that pairs
 * one flag with a third such list. Gson builds the whole tree in one pass, and every list reuses
 * the same element class. Callers reach the lists through getContent() and, for the third, also
 * through getHuiYuan(); each of these may be null when its key is missing.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * @Description: 首页
 */

public class HomeInfoBean extends BaseResponse {


    /**
     * content : {"Error":"","BannerList":[{"ImgUrl":"","Url":""}],"QiYeShow":"","JiaTingShow":"","GeRenShow":"","ServiceID":"","NewsList":[{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}],"HuiYuan":{"IsXianShi":"","HuiYuanList":[{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}]},"DingYue":[{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}]}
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
         * BannerList : [{"ImgUrl":"","Url":""}]
         * QiYeShow :
         * JiaTingShow :
         * GeRenShow :
         * ServiceID :
         * NewsList : [{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}]
         * HuiYuan : {"IsXianShi":"","HuiYuanList":[{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}]}
         * DingYue : [{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}]
         */

        @SerializedName("Error")
        private String Error;
        /**
         * Elements are HomeItemData objects; Gson reads only the keys that class declares from
         * each banner object and skips the rest.
         */
        @SerializedName("BannerList")
        private List<HomeItemData> bannerList;
        /**
         * QiYeShow, JiaTingShow and GeRenShow are kept exactly as sent, so a value such as "1" is
         * compared as text, not as a number or boolean.
         */
        @SerializedName("QiYeShow")
        private String qiYeShow;
        @SerializedName("JiaTingShow")
        private String jiaTingShow;
        @SerializedName("GeRenShow")
        private String geRenShow;
        @SerializedName("ServiceID")
        private String serviceID;
        /**
         * NewsList and DingYue share the element type. With the sample, each holds one item whose
         * getReadNum() is "1" and getTypeName() is "1".
         */
        @SerializedName("NewsList")
        private List<HomeHealthKnowledgeBean> newsList;
        @SerializedName("HuiYuan")
        private HuiYuanDTO huiYuan;
        @SerializedName("DingYue")
        private List<HomeHealthKnowledgeBean> dingYue;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<HomeItemData> getBannerList() {
            return bannerList;
        }

        /**
         * The setter parameters are capitalised and so differ from the lower-case fields; the
         * this. prefix is optional here but becomes required if a parameter is renamed to match
         * its field.
         */
        public void setBannerList(List<HomeItemData> BannerList) {
            this.bannerList = BannerList;
        }

        public String getQiYeShow() {
            return qiYeShow;
        }

        public void setQiYeShow(String QiYeShow) {
            this.qiYeShow = QiYeShow;
        }

        public String getJiaTingShow() {
            return jiaTingShow;
        }

        public void setJiaTingShow(String JiaTingShow) {
            this.jiaTingShow = JiaTingShow;
        }

        public String getGeRenShow() {
            return geRenShow;
        }

        public void setGeRenShow(String GeRenShow) {
            this.geRenShow = GeRenShow;
        }

        public String getServiceID() {
            return serviceID;
        }

        public void setServiceID(String ServiceID) {
            this.serviceID = ServiceID;
        }

        public List<HomeHealthKnowledgeBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<HomeHealthKnowledgeBean> NewsList) {
            this.newsList = NewsList;
        }

        public HuiYuanDTO getHuiYuan() {
            return huiYuan;
        }

        public void setHuiYuan(HuiYuanDTO HuiYuan) {
            this.huiYuan = HuiYuan;
        }

        public List<HomeHealthKnowledgeBean> getDingYue() {
            return dingYue;
        }

        public void setDingYue(List<HomeHealthKnowledgeBean> DingYue) {
            this.dingYue = DingYue;
        }

        /**
         * "HuiYuan" is a single object in the JSON, not a list. When it is missing, getHuiYuan()
         * is null and the list cannot be reached. When it is present but lacks HuiYuanList,
         * getHuiYuanList() is null while getIsXianShi() may still hold a value.
         */
        public static class HuiYuanDTO {
            /**
             * IsXianShi :
             * HuiYuanList : [{"ImgUrl":"2","nTitle":"自拍2","nViceTitle":"自拍","ReadNum":"1","TypeName":"1"}]
             */

            @SerializedName("IsXianShi")
            private String isXianShi;
            @SerializedName("HuiYuanList")
            private List<HomeHealthKnowledgeBean> huiYuanList;

            public String getIsXianShi() {
                return isXianShi;
            }

            public void setIsXianShi(String IsXianShi) {
                this.isXianShi = IsXianShi;
            }

            public List<HomeHealthKnowledgeBean> getHuiYuanList() {
                return huiYuanList;
            }

            public void setHuiYuanList(List<HomeHealthKnowledgeBean> HuiYuanList) {
                this.huiYuanList = HuiYuanList;
            }

        }

    }
}
