/*
 * Holds one user's profile as plain string fields that are set when a reply is parsed into this
 * class and read back through the getters. No field is checked or converted, so a key missing from
 * the JSON leaves its field null.
 */
package com.bd.beidoustar.model;

/**
 * 个人资料。
 */
public class PersonDataInfo {
    private String username;
    private String nickName;
    private String photo;
    /**
     * Held as a string, not a date type, so any parsing or formatting is up to whoever reads it.
     */
    private String birthday;
    private String phone;
    private String address;
    private String area;
    /**
     * Kept exactly as received; nothing here checks its format or length.
     */
    private String idcard;
    private String school;
    /**
     * The property name fastjson binds comes from setClas and getClas, so renaming these accessors
     * changes which JSON key fills this field.
     */
    private String clas;
    private String idinfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClas() {
        return clas;
    }

    public void setClas(String clas) {
        this.clas = clas;
    }

    public String getIdinfo() {
        return idinfo;
    }

    public void setIdinfo(String idinfo) {
        this.idinfo = idinfo;
    }
}
