/*
 * Holds a parsed response whose content carries an Error string and a List of CompaniesList items,
 * each with ID, Unit and srcName strings mapped by Gson from keys of the same names.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class CompaniesListBean extends BaseResponse {

    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        @SerializedName("Error")
        private String Error;
        /**
         * Null rather than empty when the key is missing, so iterate only after a null check.
         */
        @SerializedName("List")
        private List<CompaniesList> List;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<CompaniesList> getList() {
            return List;
        }

        public void setList(List<CompaniesList> List) {
            this.List = List;
        }

        /**
         * Carries srcName and Unit like BodyDataListBean's ContentList, but reads its id from "ID"
         * rather than "BiID" and has no value field, so one type cannot stand in for the other
         * without losing fields.
         */
        public static class CompaniesList {

            @SerializedName("ID")
            private String ID;
            @SerializedName("Unit")
            private String Unit;
            @SerializedName("srcName")
            private String srcName;

            public String getSrcName() {
                return srcName;
            }

            public void setSrcName(String srcName) {
                this.srcName = srcName;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }
        }
    }
}
