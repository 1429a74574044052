/*
 * Holds the result of a cup sign-up payment as plain fields: code, message, status and the current
 * star balance.
 */
package com.bd.beidoustar.model;

/**
 * 杯赛报名结果：status 1 已报名，否则星光不足（currentStar 为当前星光）；付费时 msg 为订单号。
 */
public class CupPayInfo {
    private int code;
    /**
     * Overloaded: on a paid sign-up it is an order number, so the same field is message text in
     * one case and an order id in another.
     */
    private String msg;
    private String status;
    private String currentStar;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrentStar() {
        return currentStar;
    }

    public void setCurrentStar(String currentStar) {
        this.currentStar = currentStar;
    }
}
