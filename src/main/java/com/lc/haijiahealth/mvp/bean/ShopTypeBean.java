/*
 * Holds a Gson-parsed response whose "content" object carries an Error string and a list of
 * entries, each a TypeName paired with an ID. Gson walks from the outer class into Content and
 * then each ContentList by the @SerializedName keys, so the JSON keys, not the Java field names,
 * decide what gets read. Only ContentList implements Parcelable, so single entries can be put into
 * an Intent or Bundle while the surrounding response objects cannot.
 */
package com.lc.haijiahealth.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.List;

public class ShopTypeBean extends BaseResponse {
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
         * The field named List does not clash with the java.util.List type because Java keeps type
         * and variable names apart; Gson leaves it null when the key is absent, so callers must
         * check before iterating.
         */
        @SerializedName("List")
        private List<ContentList> List;

        public String getError() {
            return Error;
        }

        public void setError(String Error) {
            this.Error = Error;
        }

        public List<ContentList> getList() {
            return List;
        }

        public void setList(List<ContentList> List) {
            this.List = List;
        }

        public static class ContentList implements Parcelable {
            @SerializedName("TypeName")
            private String TypeName;
            @SerializedName("ID")
            private String ID;

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            @Override
            public int describeContents() {
                // Returns 0 because only two strings are written and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order, TypeName then ID, must match the read order in the Parcel
                // constructor and in readFromParcel, because Parcel values are read back by
                // position, not by name.
                dest.writeString(this.TypeName);
                dest.writeString(this.ID);
            }

            public void readFromParcel(Parcel source) {
                this.TypeName = source.readString();
                this.ID = source.readString();
            }

            public ContentList() {
            }

            protected ContentList(Parcel in) {
                this.TypeName = in.readString();
                this.ID = in.readString();
            }

            /**
             * Android looks up this static field by the name CREATOR to rebuild entries, so it
             * must keep that name; createFromParcel delegates to the Parcel constructor.
             */
            public static final Parcelable.Creator<ContentList> CREATOR = new Parcelable.Creator<ContentList>() {
                @Override
                public ContentList createFromParcel(Parcel source) {
                    return new ContentList(source);
                }

                @Override
                public ContentList[] newArray(int size) {
                    return new ContentList[size];
                }
            };
        }
    }
}
