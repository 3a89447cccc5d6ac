/*
 * Models one address entry that Gson fills from JSON by the annotated keys and that Android can
 * pass between components as a Parcelable. writeToParcel writes the seven strings in a fixed
 * order. Both the Parcel constructor used by CREATOR and readFromParcel read them back in that
 * same order, so the three must change together. The getters and setters only read and write the
 * fields.
 */
package com.lc.haijiahealth.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddressManagementBean implements Parcelable {

    /**
     * Gson keys on the annotation and the field, not on getID/setID, so renaming the accessors
     * leaves parsing unchanged.
     */
    @SerializedName("ID")
    private String id;
    @SerializedName("City")
    private String city;
    @SerializedName("Contacts")
    private String contacts;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("IsMoRen")
    private String isMoRen;
    @SerializedName("Citys")
    private String citys;
    @SerializedName("Addresss")
    private String addresss;

    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String City) {
        this.city = City;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String Contacts) {
        this.contacts = Contacts;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.phoneNumber = PhoneNumber;
    }

    public String getIsMoRen() {
        return isMoRen;
    }

    public void setIsMoRen(String IsMoRen) {
        this.isMoRen = IsMoRen;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String Citys) {
        this.citys = Citys;
    }

    public String getAddresss() {
        return addresss;
    }

    public void setAddresss(String Addresss) {
        this.addresss = Addresss;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: any field added, removed or moved must be mirrored in
        // readFromParcel and in the Parcel constructor, or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.city);
        dest.writeString(this.contacts);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.isMoRen);
        dest.writeString(this.citys);
        dest.writeString(this.addresss);
    }

    /**
     * Overwrites all seven fields of an existing instance from the parcel, reading in the same
     * order writeToParcel used.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.city = source.readString();
        this.contacts = source.readString();
        this.phoneNumber = source.readString();
        this.isMoRen = source.readString();
        this.citys = source.readString();
        this.addresss = source.readString();
    }

    public AddressManagementBean() {
    }

    protected AddressManagementBean(Parcel in) {
        this.id = in.readString();
        this.city = in.readString();
        this.contacts = in.readString();
        this.phoneNumber = in.readString();
        this.isMoRen = in.readString();
        this.citys = in.readString();
        this.addresss = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<AddressManagementBean> CREATOR = new Parcelable.Creator<AddressManagementBean>() {
        @Override
        public AddressManagementBean createFromParcel(Parcel source) {
            return new AddressManagementBean(source);
        }

        @Override
        public AddressManagementBean[] newArray(int size) {
            return new AddressManagementBean[size];
        }
    };
}
