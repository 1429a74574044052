/*
 * Holds the check-in page of a cup event: code and message, descriptive and timing text, a
 * check-in point with radius, a refresh interval, a second coordinate pair and the points rule.
 * Every field except code is a String. Coordinates, radius and interval must therefore be parsed
 * before any distance or timer logic.
 */
package com.bd.beidoustar.model;

/**
 * 杯赛签到页数据；distance 为签到半径（米），refreshTime 为刷新间隔（秒）。
 */
public class CupSignInInfo {
    private int code;
    private String msg;
    private String title;
    private String desc;
    private String starNum;
    private String address;
    private String perNum;
    private String startTime;
    private String endTime;
    private String duration;
    /**
     * signTime is separate from startTime and endTime, and nothing here orders the three.
     */
    private String signTime;
    /**
     * signInLat and signInLon give the check-in point. They are separate from latitude and
     * longitude below, so callers must pick the pair they mean.
     */
    private String signInLat;
    private String signInLon;
    /**
     * Radius in metres as text. With "200", a user 150 m from the signInLat/signInLon point is
     * inside and one at 250 m is outside.
     */
    private String distance;
    /**
     * Seconds as text; parse it and handle null before using it as a delay.
     */
    private String refreshTime;
    /**
     * A second coordinate pair, distinct from the check-in point; this class does not relate the
     * two.
     */
    private String latitude;
    private String longitude;
    private String integralRule;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPerNum() {
        return perNum;
    }

    public void setPerNum(String perNum) {
        this.perNum = perNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignInLat() {
        return signInLat;
    }

    public void setSignInLat(String signInLat) {
        this.signInLat = signInLat;
    }

    public String getSignInLon() {
        return signInLon;
    }

    public void setSignInLon(String signInLon) {
        this.signInLon = signInLon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIntegralRule() {
        return integralRule;
    }

    public void setIntegralRule(String integralRule) {
        this.integralRule = integralRule;
    }
}
