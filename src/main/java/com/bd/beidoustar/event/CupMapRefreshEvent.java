/*
 * Carries the new cup answer count and integral as strings, set once in the constructor and
 * exposed only through getters.
 */
package com.bd.beidoustar.event;

/**
 * 杯赛答题数量和积分有变化。
 */
public class CupMapRefreshEvent {
    private String answerNum;
    private String integral;

    public CupMapRefreshEvent(String answerNum, String integral) {
        this.answerNum = answerNum;
        this.integral = integral;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public String getIntegral() {
        return integral;
    }
}
