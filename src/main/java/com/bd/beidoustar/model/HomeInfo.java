/*
 * Holds the home screen response: a code, a message, the list of activity categories and the list
 * of ads.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 首页数据：活动类型和广告位。
 */
public class HomeInfo {
    private int code;
    private String msg;
    /**
     * Both lists are null until set and returned by reference, so check for null before iterating.
     */
    private List<HomeActiveItemInfo> typeList;
    private List<AdInfo> adList;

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

    public List<HomeActiveItemInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<HomeActiveItemInfo> typeList) {
        this.typeList = typeList;
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }
}
