/*
 * Holds one page of SeasonInfo rows with a code and a total, plus weekingId and weekingTitle for
 * the week in progress.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 季赛列表的一页，cnt 为总条数；weekingId 为正在参加的周赛。
 */
public class XBSeasonInfo {
    private int code;
    /**
     * Total across all pages as text, separate from the size of seasonList.
     */
    private String cnt;
    /**
     * Both weekingId and weekingTitle are null when the JSON omits them, so check before using
     * either.
     */
    private String weekingId;
    private String weekingTitle;
    private List<SeasonInfo> seasonList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getWeekingId() {
        return weekingId;
    }

    public void setWeekingId(String weekingId) {
        this.weekingId = weekingId;
    }

    public String getWeekingTitle() {
        return weekingTitle;
    }

    public void setWeekingTitle(String weekingTitle) {
        this.weekingTitle = weekingTitle;
    }

    public List<SeasonInfo> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(List<SeasonInfo> seasonList) {
        this.seasonList = seasonList;
    }
}
