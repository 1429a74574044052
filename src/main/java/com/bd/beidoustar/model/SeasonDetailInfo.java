/*
 * Bundles one season's detail reply: header strings for title, time, rank and points, a rule text
 * and the list of weeks. Everything is set through the setters when the reply is parsed.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 季赛详情及其各周。
 */
public class SeasonDetailInfo {
    private int code;
    private String msg;
    private String seasonTitle;
    private String seasonTimeDesc;
    /**
     * Rank and points keep the server's strings, so they may hold display text as well as digits;
     * parse them before doing arithmetic.
     */
    private String seasonRank;
    private String seasonIntegral;
    /**
     * Rule text is passed through unchanged.
     */
    private String integralRule;
    /**
     * Null when the JSON has no weekList key and empty for an empty array; check for both before
     * indexing.
     */
    private List<WeekItemInfo> weekList;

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

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public String getSeasonTimeDesc() {
        return seasonTimeDesc;
    }

    public void setSeasonTimeDesc(String seasonTimeDesc) {
        this.seasonTimeDesc = seasonTimeDesc;
    }

    public String getSeasonRank() {
        return seasonRank;
    }

    public void setSeasonRank(String seasonRank) {
        this.seasonRank = seasonRank;
    }

    public String getSeasonIntegral() {
        return seasonIntegral;
    }

    public void setSeasonIntegral(String seasonIntegral) {
        this.seasonIntegral = seasonIntegral;
    }

    public String getIntegralRule() {
        return integralRule;
    }

    public void setIntegralRule(String integralRule) {
        this.integralRule = integralRule;
    }

    public List<WeekItemInfo> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<WeekItemInfo> weekList) {
        this.weekList = weekList;
    }
}
