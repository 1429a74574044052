/*
 * Holds a rank reply: code, a rank description, points text and a list of PerInfo entries.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 我的段位、积分及排名。
 */
public class WodeRankInfo {
    private int code;
    private String rankDesc;
    private String integral;
    /**
     * Entries keep the JSON array order; the field is null when the key is absent, so check before
     * iterating.
     */
    private List<PerInfo> perList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<PerInfo> getPerList() {
        return perList;
    }

    public void setPerList(List<PerInfo> perList) {
        this.perList = perList;
    }
}
