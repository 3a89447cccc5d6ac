/*
 * Gson fills this message list reply, and the same tree can be passed through an Android Parcel.
 * Gson builds content, then Content, then its List of ContentList. The Parcelable side writes that
 * tree level by level: MessageListBean writes content with writeParcelable, Content writes its
 * list with writeList, and ContentList writes its five fields. Each level's reading code must
 * match its writing order exactly, and each CREATOR builds instances through the protected Parcel
 * constructor. Only content, the list and the five item fields are written.
 */
package com.lc.haijiahealth.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lc.haijiahealth.mvp.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息中心列表
 */

public class MessageListBean extends BaseResponse implements Parcelable {

    /**
     * content : {"Error":"","List":[{"nTitle":"1","IsRead":1,"Show":"1","nTime":"1","ID":"1"}]}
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
     * Returns 0 because no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records content's class name before its data, so the reader can find
        // Content.CREATOR through Content's class loader. A null content is written as a null
        // marker and reads back as null.
        dest.writeParcelable(this.content, flags);
    }

    /**
     * Refills an existing instance by reading the same single value as the Parcel constructor; it
     * replaces content rather than merging with it.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readParcelable(Content.class.getClassLoader());
    }

    public MessageListBean() {
    }

    protected MessageListBean(Parcel in) {
        this.content = in.readParcelable(Content.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild a MessageListBean from a parcel.
     * newArray only sizes the array and leaves each slot null.
     */
    public static final Parcelable.Creator<MessageListBean> CREATOR = new Parcelable.Creator<MessageListBean>() {
        @Override
        public MessageListBean createFromParcel(Parcel source) {
            return new MessageListBean(source);
        }

        @Override
        public MessageListBean[] newArray(int size) {
            return new MessageListBean[size];
        }
    };

    public static class Content implements Parcelable {
        /**
         * Error :
         * List : [{"nTitle":"1","IsRead":1,"Show":"1","nTime":"1","ID":"1"}]
         */

        @SerializedName("Error")
        private String Error;
        /**
         * Items are ContentList objects; with the sample reply the list holds one item whose
         * getIsRead() is the int 1 and whose other fields are the string "1".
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the list is written, so a Content rebuilt from a parcel has a null Error.
            // writeList writes the count and then each element with its class name, which is how
            // ContentList.CREATOR is found on reading.
            dest.writeList(this.List);
        }

        public void readFromParcel(Parcel source) {
            // A fresh ArrayList is needed because readList appends into the list it is given;
            // reusing the old list would keep its previous items in front of the new ones.
            this.List = new ArrayList<ContentList>();
            source.readList(this.List, ContentList.class.getClassLoader());
        }

        public Content() {
        }

        /**
         * Reads the same way as readFromParcel; CREATOR calls this constructor form.
         */
        protected Content(Parcel in) {
            this.List = new ArrayList<ContentList>();
            in.readList(this.List, ContentList.class.getClassLoader());
        }

        public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
            @Override
            public Content createFromParcel(Parcel source) {
                return new Content(source);
            }

            @Override
            public Content[] newArray(int size) {
                return new Content[size];
            }
        };

        public static class ContentList implements Parcelable {
            /**
             * nTitle : 1
             * IsRead : 1
             * Show : 1
             * nTime : 1
             * ID : 1
             */

            @SerializedName("nTitle")
            private String nTitle;
            /**
             * IsRead is an int, unlike the other fields, so a JSON number such as 1 maps directly
             * and a missing key leaves 0.
             */
            @SerializedName("IsRead")
            private int IsRead;
            @SerializedName("Show")
            private String Show;
            @SerializedName("nTime")
            private String nTime;
            @SerializedName("ID")
            private String ID;

            public String getNTitle() {
                return nTitle;
            }

            public void setNTitle(String nTitle) {
                this.nTitle = nTitle;
            }

            public int getIsRead() {
                return IsRead;
            }

            public void setIsRead(int IsRead) {
                this.IsRead = IsRead;
            }

            public String getShow() {
                return Show;
            }

            public void setShow(String Show) {
                this.Show = Show;
            }

            public String getNTime() {
                return nTime;
            }

            public void setNTime(String nTime) {
                this.nTime = nTime;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order fixes the parcel layout: nTitle, IsRead, Show, nTime, ID. Both
                // readFromParcel and the Parcel constructor read in this order. Changing one side
                // without the others shifts every later value; for example, swapping Show and
                // nTime here would put the time string into Show.
                dest.writeString(this.nTitle);
                dest.writeInt(this.IsRead);
                dest.writeString(this.Show);
                dest.writeString(this.nTime);
                dest.writeString(this.ID);
            }

            /**
             * Overwrites all five fields of this instance from the parcel's current position, in
             * the write order above.
             */
            public void readFromParcel(Parcel source) {
                this.nTitle = source.readString();
                this.IsRead = source.readInt();
                this.Show = source.readString();
                this.nTime = source.readString();
                this.ID = source.readString();
            }

            public ContentList() {
            }

            protected ContentList(Parcel in) {
                this.nTitle = in.readString();
                this.IsRead = in.readInt();
                this.Show = in.readString();
                this.nTime = in.readString();
                this.ID = in.readString();
            }

            /**
             * readList uses this CREATOR, found through the class name that writeList stored for
             * each element, to rebuild every list item.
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
