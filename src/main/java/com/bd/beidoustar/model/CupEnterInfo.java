/*
 * Holds the sign-up page of one cup event: code and message, descriptive and timing text,
 * registration flags, the fee and its kind, and lists of areas and star locations. Every field
 * except code is a String, including the flags and the price, so callers compare them as text or
 * parse them. Fields such as is_sign and money_type keep their underscores, and so do their
 * getters.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 杯赛报名页数据；price 为报名费用（元），money_type 1 报名费 其他 保险费。
 */
public class CupEnterInfo {
    private int code;
    private String msg;
    private String title;
    private String desc;
    private String address;
    private String perNum;
    private String startTime;
    private String endTime;
    private String duration;
    /**
     * isBmEnd and is_sign are flags stored as text, so checks need string equality rather than a
     * boolean test, and null means unset.
     */
    private String isBmEnd;
    private String is_sign;
    private String integralRule;
    private String type;
    /**
     * Amount in yuan as text; parse it to a decimal type before any payment arithmetic, because a
     * float would round values such as "0.1".
     */
    private String price;
    /**
     * Under the class comment's rule, null falls into the "other" branch along with every value
     * except 1, so a missing value reads as the insurance fee.
     */
    private String money_type;
    private String starNum;
    /**
     * Both lists are returned by reference and stay null until set.
     */
    private List<AreaLocInfo> areaList;
    private List<StarLocInfo> starList;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPerNum() {
        return perNum;
    }

    public void setPerNum(String perNum) {
        this.perNum = perNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsBmEnd() {
        return isBmEnd;
    }

    public void setIsBmEnd(String isBmEnd) {
        this.isBmEnd = isBmEnd;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getIntegralRule() {
        return integralRule;
    }

    public void setIntegralRule(String integralRule) {
        this.integralRule = integralRule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public List<AreaLocInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaLocInfo> areaList) {
        this.areaList = areaList;
    }

    public List<StarLocInfo> getStarList() {
        return starList;
    }

    public void setStarList(List<StarLocInfo> starList) {
        this.starList = starList;
    }
}
