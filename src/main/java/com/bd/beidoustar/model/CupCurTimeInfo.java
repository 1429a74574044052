/*
 * Carries the current state of a cup match as an int code plus four text fields. Status and
 * elapsed time are Strings, so callers must parse them before comparing or counting.
 */
package com.bd.beidoustar.model;

/**
 * 杯赛实时状态：status 1 未开始，2 进行中（goingTime 为已进行秒数）。
 */
public class CupCurTimeInfo {
    private int code;
    private String answerNum;
    private String integralNum;
    private String status;
    /**
     * Text, so parse it before any arithmetic, e.g. "90" becomes 90 seconds, a minute and a half
     * in. It is null when unset.
     */
    private String goingTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoingTime() {
        return goingTime;
    }

    public void setGoingTime(String goingTime) {
        this.goingTime = goingTime;
    }
}
