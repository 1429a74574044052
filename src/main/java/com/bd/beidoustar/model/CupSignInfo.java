/*
 * Holds check-in page data: a text status, descriptive and timing text, one coordinate pair, and
 * lists of areas and star locations. Unlike the other cup responses here, it has no code or msg
 * field, so success can only be judged from status or the content itself.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 杯赛签到页数据（本地示例 JSON）。
 */
public class CupSignInfo {
    /**
     * Text rather than the int code used by the other response classes, so compare it as a string.
     */
    private String status;
    private String title;
    private String desc;
    private String starNum;
    private String address;
    private String perNum;
    /**
     * startTime, endTime and duration are stored as given, with no format check.
     */
    private String startTime;
    private String endTime;
    private String duration;
    /**
     * Coordinates as text. Parse them to double before use, and handle null, since both stay unset
     * until their setters run.
     */
    private String latitude;
    private String longitude;
    /**
     * Both lists are returned by reference, so edits made through a getter change this object.
     * They are null until set.
     */
    private List<AreaLocInfo> areaList;
    private List<StarLocInfo> starList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
