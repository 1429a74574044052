/*
 * Response model for the star recharge options: status code, message and a list of
 * ChargeStarItemInfo choices, read and written only through the accessors below.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 星光充值选项。
 */
public class ChargeStarInfo {
    private int code;
    private String msg;
    private List<ChargeStarItemInfo> chargeStarList;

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

    public List<ChargeStarItemInfo> getChargeStarList() {
        return chargeStarList;
    }

    public void setChargeStarList(List<ChargeStarItemInfo> chargeStarList) {
        this.chargeStarList = chargeStarList;
    }
}
