/*
 * Holds one page of cup rankings: code, message, total count, a finish flag and this page's people
 * as CupRankItemInfo entries.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 杯赛排名的一页；is_finish_rank 0 时 msg 为排名说明。
 */
public class CupRankInfo {
    private int code;
    private String msg;
    private String num;
    /**
     * A text flag. When it is "0", msg explains the ranking instead of reporting status, so read
     * msg according to this flag.
     */
    private String is_finish_rank;
    private List<CupRankItemInfo> perList;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_finish_rank() {
        return is_finish_rank;
    }

    public void setIs_finish_rank(String is_finish_rank) {
        this.is_finish_rank = is_finish_rank;
    }

    public List<CupRankItemInfo> getPerList() {
        return perList;
    }

    public void setPerList(List<CupRankItemInfo> perList) {
        this.perList = perList;
    }
}
