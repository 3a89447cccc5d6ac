package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * 历年数据对比详情：折线的数值、颜色与时间
 */
public class DataComparisonDetailBean extends BaseResponse {

    @SerializedName("content")
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public static class ContentDTO {
        @SerializedName("Error")
        private String error;
        @SerializedName("ZheList")
        private List<ZheListDTO> zheList;

        public String getError() {
            return error;
        }

        public List<ZheListDTO> getZheList() {
            return zheList;
        }

        public static class ZheListDTO {
            /**
             * 数值，数字字符串
             */
            @SerializedName("NumList")
            private List<String> numList;
            /**
             * 折线颜色，如 "#4A90E2"
             */
            @SerializedName("nColoer")
            private String nColoer;
            /**
             * 横轴的时间，与 numList 一一对应
             */
            @SerializedName("nTimeList")
            private List<String> nTimeList;

            public List<String> getNumList() {
                return numList;
            }

            public String getNColoer() {
                return nColoer;
            }

            public List<String> getNTimeList() {
                return nTimeList;
            }
        }
    }
}
