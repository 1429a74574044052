/*
 * Parcelable address record that is passed between pages. The Parcel constructor and writeToParcel
 * move the seven String fields and the checked flag in one fixed order, and CREATOR rebuilds
 * instances from that order. Because checked travels in the parcel, a selection mark set in a list
 * survives the hand-off.
 */
package com.bd.beidoustar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个收货地址；address 为省市区，descAddr 为街道地址，isDefault 1 为默认地址。
 * 以 "address_info" 传给地址详情页。checked 只在本地标记列表中选中的一项，不来自接口。
 */
public class AddressInfo implements Parcelable {
    private String id;
    private String name;
    private String phone;
    private String address;
    private String descAddr;
    private String postCode;
    private String isDefault;
    private boolean checked;

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this keeps a
     * no-argument form available.
     */
    public AddressInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later value.
     */
    protected AddressInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        descAddr = in.readString();
        postCode = in.readString();
        isDefault = in.readString();
        // checked is stored as one byte, 1 for true and 0 for false.
        checked = in.readByte() != 0;
    }

    /**
     * Parcelable looks up this static field by the name CREATOR when rebuilding instances.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(descAddr);
        dest.writeString(postCode);
        dest.writeString(isDefault);
        // Must stay last to match the final read in the Parcel constructor.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescAddr() {
        return descAddr;
    }

    public void setDescAddr(String descAddr) {
        this.descAddr = descAddr;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
