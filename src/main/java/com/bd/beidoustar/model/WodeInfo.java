/*
 * Holds the reply for the user's own page: code, message, name, phone, photo, two description
 * texts, a star count, an sbCode string and the isShowCode flag. Every value is set from JSON as
 * received.
 */
package com.bd.beidoustar.model;

/**
 * 我的页面数据；isShowCode 1 显示识别码。
 */
public class WodeInfo {
    private int code;
    private String msg;
    private String username;
    /**
     * Raw phone text; nothing masks or reformats it here.
     */
    private String phone;
    private String photo;
    /**
     * gjDesc and integralDesc are strings kept exactly as received; nothing here formats them.
     */
    private String gjDesc;
    private String integralDesc;
    private String starNum;
    /**
     * Stored whatever isShowCode says; this class does not hide or clear any value based on that
     * flag.
     */
    private String sbCode;
    /**
     * Compare with "1" as a string, which also covers a null value.
     */
    private String isShowCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGjDesc() {
        return gjDesc;
    }

    public void setGjDesc(String gjDesc) {
        this.gjDesc = gjDesc;
    }

    public String getIntegralDesc() {
        return integralDesc;
    }

    public void setIntegralDesc(String integralDesc) {
        this.integralDesc = integralDesc;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getSbCode() {
        return sbCode;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public String getIsShowCode() {
        return isShowCode;
    }

    public void setIsShowCode(String isShowCode) {
        this.isShowCode = isShowCode;
    }
}
