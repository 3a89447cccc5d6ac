/*
 * Gson fills this class from a record reply: one "content" object holding profile strings and
 * three lists, each of whose elements is mapped by its own nested class. Data flows from the reply
 * into Content and then into ContentList, ReportList (which nests ReportListTwo) and ZheList. The
 * nested classes share no state and only hold values. ZheList and ContentList also carry
 * unannotated fields that keep their Java defaults unless set afterwards. Every list getter
 * returns whatever Gson built, so an absent key yields null rather than an empty list.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

/**
 * @Description:  健康档案
 */

public class HealthRecordBean extends BaseResponse {


    /**
     * content : {"Error":"","NickName":"","Sex":"","Age":"","SexWen":"","List":[{"BiID":"1","srcName":"攻 心","ImgUrl":"11","Unit":"1","BiValue":"50"}],"ReportList":[{"nTypeName":"全血细胞计数报告","ReportListTwo":[]}],"ZheList":[{"BodyName":"1","BodyColoer":"1","List":[],"TimeList":[]}]}
     */

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Each capitalised field shares its name with its setter parameter, which is why the setters
     * assign through this.; dropping it would assign the parameter to itself and leave the field
     * unchanged.
     */
    public static class Content {
        /**
         * Error :
         * NickName :
         * Sex :
         * Age :
         * SexWen :
         * List : [{"BiID":"1","srcName":"攻 心","ImgUrl":"11","Unit":"1","BiValue":"50"}]
         * ReportList : [{"nTypeName":"全血细胞计数报告","ReportListTwo":[]}]
         * ZheList : [{"BodyName":"1","BodyColoer":"1","List":[],"TimeList":[]}]
         */

        @SerializedName("Error")
        private String Error;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("Sex")
        private String Sex;
        @SerializedName("Age")
        private String Age;
        @SerializedName("SexWen")
        private String SexWen;
        /**
         * A field named List does not hide java.util.List in the declarations that follow, because
         * Java reads a name in a type position as a type. Inside method bodies, though, the bare
         * name List refers to this field.
         */
        @SerializedName("List")
        private List<ContentList> List;
        @SerializedName("ReportList")
        private List<ReportList> ReportList;
        @SerializedName("ZheList")
        private List<ZheList> ZheList;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public String getSexWen() {
            return SexWen;
        }

        public void setSexWen(String SexWen) {
            this.SexWen = SexWen;
        }

        /**
         * With the sample reply this returns one ContentList whose getBiID() is "1", getBiValue()
         * is "50" and getUnit() is "1", all strings that must be parsed before any arithmetic.
         */
        public List<ContentList> getList() {
            return List;
        }

        public void setList(List<ContentList> List) {
            this.List = List;
        }

        public List<ReportList> getReportList() {
            return ReportList;
        }

        public void setReportList(List<ReportList> ReportList) {
            this.ReportList = ReportList;
        }

        public List<ZheList> getZheList() {
            return ZheList;
        }

        public void setZheList(List<ZheList> ZheList) {
            this.ZheList = ZheList;
        }


        /**
         * BodyName, BodyColoer and the two string lists come from JSON. nNotes, maxValue and
         * minValue have no annotation and are absent from the sample. Under Gson's default naming
         * they are read only if a key spelled exactly like the field appears; otherwise they stay
         * null, 0f and 0f until their setters are called.
         */
        public static class ZheList {
            /**
             * BodyName : 1
             * BodyColoer : 1
             * List : []
             * TimeList : []
             */

            @SerializedName("BodyName")
            private String BodyName;
            @SerializedName("BodyColoer")
            private String BodyColoer;
            @SerializedName("List")
            private List<String> List;
            /**
             * Nothing here ties the size of List to that of TimeList, and either may be null when
             * its key is missing. A caller that indexes both with one position must check each
             * size first.
             */
            @SerializedName("TimeList")
            private List<String> TimeList;

            private String nNotes;
            private float maxValue;
            private float minValue;

            public float getMaxValue() {
                return maxValue;
            }

            public void setMaxValue(float maxValue) {
                this.maxValue = maxValue;
            }

            public float getMinValue() {
                return minValue;
            }

            public void setMinValue(float minValue) {
                this.minValue = minValue;
            }

            /**
             * The lower-case n after get keeps this accessor's spelling unlike getNTypeName
             * elsewhere, so searches must use the exact form.
             */
            public String getnNotes() {
                return nNotes;
            }

            public void setnNotes(String nNotes) {
                this.nNotes = nNotes;
            }


            public String getBodyName() {
                return BodyName;
            }

            public void setBodyName(String BodyName) {
                this.BodyName = BodyName;
            }

            public String getBodyColoer() {
                return BodyColoer;
            }

            public void setBodyColoer(String BodyColoer) {
                this.BodyColoer = BodyColoer;
            }

            public List<String> getList() {
                return List;
            }

            public void setList(List<String> List) {
                this.List = List;
            }

            public List<String> getTimeList() {
                return TimeList;
            }

            public void setTimeList(List<String> TimeList) {
                this.TimeList = TimeList;
            }
        }

        /**
         * Pairs one nTypeName with a list of ReportListTwo. Each inner object has an nTypeName key
         * of its own, which Gson maps separately into that inner object, so the two names can
         * differ.
         */
        public static class ReportList {
            /**
             * nTypeName : 全血细胞计数报告
             * ReportListTwo : []
             */

            @SerializedName("ReportListTwo")
            private List<ReportListTwo> ReportListTwo;
            @SerializedName("nTypeName")
            private String nTypeName;

            public String getNTypeName() {
                return nTypeName;
            }

            public void setNTypeName(String nTypeName) {
                this.nTypeName = nTypeName;
            }

            public List<ReportListTwo> getReportListTwo() {
                return ReportListTwo;
            }

            public void setReportListTwo(List<ReportListTwo> reportListTwo) {
                ReportListTwo = reportListTwo;
            }

            /**
             * ReportListTwo's array is empty in the sample, so its four keys ReportID, nTypeName,
             * nTypeImg and Url are known only from the annotations. Declaring ReportID between the
             * accessors has no effect on Gson's matching, which goes by field and not by position.
             */
            public static class ReportListTwo {

                @SerializedName("ReportID")
                private String ReportID;

                public String getReportID() {
                    return ReportID;
                }

                public void setReportID(String reportID) {
                    ReportID = reportID;
                }

                @SerializedName("nTypeName")
                private String nTypeName;
                @SerializedName("nTypeImg")
                private String nTypeImg;
                @SerializedName("Url")
                private String Url;


                public String getNTypeName() {
                    return nTypeName;
                }

                public void setNTypeName(String nTypeName) {
                    this.nTypeName = nTypeName;
                }

                public String getNTypeImg() {
                    return nTypeImg;
                }

                public void setNTypeImg(String nTypeImg) {
                    this.nTypeImg = nTypeImg;
                }

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }
            }
        }

        /**
         * Gson fills the five annotated strings. isSelect has no annotation and starts false for
         * each parsed element, so it is per-element state that only setSelect changes. It is gone
         * whenever the reply is parsed again, because parsing builds new objects.
         */
        public static class ContentList {
            /**
             * BiID : 1
             * srcName : 攻 心
             * ImgUrl : 11
             * Unit : 1
             * BiValue : 50
             */

            @SerializedName("BiValue")
            private String BiValue;

            public String getBiValue() {
                return BiValue;
            }

            public void setBiValue(String BiValue) {
                this.BiValue = BiValue;
            }

            @SerializedName("BiID")
            private String BiID;
            @SerializedName("srcName")
            private String srcName;
            @SerializedName("ImgUrl")
            private String ImgUrl;
            @SerializedName("Unit")
            private String Unit;

            private boolean isSelect;

            /**
             * Follows the boolean bean pattern (isSelect/setSelect), so code looking for
             * getIsSelect will not find it.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getSrcName() {
                return srcName;
            }

            public void setSrcName(String srcName) {
                this.srcName = srcName;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }


            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public String getBiID() {
                return BiID;
            }

            public void setBiID(String BiID) {
                this.BiID = BiID;
            }

        }
    }
}
