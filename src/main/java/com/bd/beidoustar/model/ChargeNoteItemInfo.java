/*
 * One recharge record: the price paid, the star amount and a description. Each is kept as the
 * server's string, so amounts need parsing before any arithmetic.
 */
package com.bd.beidoustar.model;

/**
 * 一条充值记录。
 */
public class ChargeNoteItemInfo {
    private String price;
    private String starNum;
    private String desc;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
