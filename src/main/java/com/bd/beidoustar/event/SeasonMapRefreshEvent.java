/*
 * Same shape as CupMapRefreshEvent but for the weekly contest: the answer count and integral as
 * strings, fixed at construction.
 */
package com.bd.beidoustar.event;

/**
 * 周赛答题数量和积分有变化。
 */
public class SeasonMapRefreshEvent {
    private String answerNum;
    private String integral;

    public SeasonMapRefreshEvent(String answerNum, String integral) {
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
