/*
 * Holds a week-contest map reply: code, message, answer count, points, star count and refresh
 * interval, each as text.
 */
package com.bd.beidoustar.model;

/**
 * 周赛星域地图；starNum 为星球数，refreshTime 为刷新间隔（分钟）。
 */
public class WeekStarInfo {
    private int code;
    private String msg;
    private String answerNum;
    private String integral;
    /**
     * Parse before using it as a loop bound; Integer.parseInt throws on null or empty text.
     */
    private String starNum;
    /**
     * Minutes as text; for a timer, multiply by 60000, so "5" becomes 300000 ms.
     */
    private String refreshTime;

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

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }
}
