/*
 * Holds the map state of a cup event: code and message, answer count and points, a start flag and
 * status, and lists for stars and areas, all as plain fields.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 杯赛星域地图；is_start 1 表示可移动探索。
 */
public class CupMapInfo {
    private int code;
    private String msg;
    private String answerNum;
    private String integral;
    /**
     * A flag stored as text. Following the class comment, only "1" permits movement, so null or
     * any other value means not allowed.
     */
    private String is_start;
    private String status;
    /**
     * Named starList but typed as AreaListInfo, unlike the StarLocInfo starList in the detail and
     * sign-up classes, so code reading it must use AreaListInfo.
     */
    private List<AreaListInfo> starList;
    private List<AreaLocInfo> areaList;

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

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIs_start() {
        return is_start;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AreaListInfo> getStarList() {
        return starList;
    }

    public void setStarList(List<AreaListInfo> starList) {
        this.starList = starList;
    }

    public List<AreaLocInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaLocInfo> areaList) {
        this.areaList = areaList;
    }
}
