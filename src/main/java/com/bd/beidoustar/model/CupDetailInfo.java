/*
 * Holds the detail view of one cup event: code and message, descriptive text, timing and rule
 * strings, and lists of areas, star locations and prizes. Every scalar except code is a String, so
 * counts, times and the refresh interval must be parsed by callers. The lists stay null until
 * their setters run.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 杯赛活动详情；refreshTime 为刷新间隔（秒）。
 */
public class CupDetailInfo {
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int code;
    private String msg;
    private String title;
    private String desc;
    private String starNum;
    private String address;
    private String perNum;
    private String startTime;
    /**
     * startTime, endTime and duration are free text; nothing here checks their format or that the
     * end follows the start.
     */
    private String endTime;
    private String duration;
    private String integralRule;
    private String panorama;
    /**
     * Seconds as text. A caller scheduling refreshes must parse it, e.g. "30" becomes a 30-second
     * delay, and must handle null or non-numeric values itself.
     */
    private String refreshTime;
    /**
     * The area, star and prize lists follow one pattern: each getter returns the stored list
     * itself, so changes made through it affect this object.
     */
    private List<AreaLocInfo> areaList;
    private List<StarLocInfo> starList;
    private List<PrizeItemInfo> prizeList;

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

    public String getIntegralRule() {
        return integralRule;
    }

    public void setIntegralRule(String integralRule) {
        this.integralRule = integralRule;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public List<AreaLocInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaLocInfo> areaList) {
        this.areaList = areaList;
    }

    public List<StarLocInfo> getStarList() {
        return starList;
    }

    public void setStarList(List<StarLocInfo> starList) {
        this.starList = starList;
    }

    public List<PrizeItemInfo> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeItemInfo> prizeList) {
        this.prizeList = prizeList;
    }
}
