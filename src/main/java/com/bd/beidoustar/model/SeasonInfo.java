/*
 * Describes one season row in a list: id, title, logo, status code, ranking, points and a start
 * time, all as strings.
 */
package com.bd.beidoustar.model;

/**
 * 一个季赛；status 1 进行中 2 已结束 3 即将开始。
 */
public class SeasonInfo {
    private String id;
    private String title;
    private String logo;
    /**
     * Compared as text, so a value like "01" or " 1" would not match "1".
     */
    private String status;
    private String ranking;
    /**
     * Ranking and points are strings; parse them before comparing or sorting numerically.
     */
    private String integral;
    /**
     * The start time stays a raw string; no date parsing happens here.
     */
    private String startTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
