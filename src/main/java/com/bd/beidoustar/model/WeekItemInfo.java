/*
 * Describes one week inside a season: id, labels, counts, points, a status code, a signup flag, a
 * start time and a star figure, all as strings from JSON.
 */
package com.bd.beidoustar.model;

/**
 * 季赛中的一周；status 0 未开启 1 进行中 2 已结束 3 即将开始，isSignUp 1 已报名 2 未报名。
 */
public class WeekItemInfo {
    private String id;
    /**
     * number and num are different JSON keys; swapping their accessors would silently show the
     * wrong value.
     */
    private String number;
    private String title;
    private String num;
    private String integral;
    /**
     * Unlike SeasonInfo, "0" is a defined status here, so code shared between the two must not
     * treat "0" as unknown.
     */
    private String status;
    /**
     * Only "1" and "2" are defined; "1".equals(isSignUp) treats null and any other value as not
     * signed up.
     */
    private String isSignUp;
    private String startTime;
    /**
     * The star figure is text; parse it before comparing it with the user's current stars.
     */
    private String starNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSignUp() {
        return isSignUp;
    }

    public void setIsSignUp(String isSignUp) {
        this.isSignUp = isSignUp;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }
}
