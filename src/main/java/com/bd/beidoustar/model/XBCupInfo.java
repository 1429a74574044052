/*
 * Holds one page of CupInfo items with a result code and a total count kept as text.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 杯赛列表的一页，cnt 为总条数。
 */
public class XBCupInfo {
    private int code;
    /**
     * Total across all pages; more pages remain while the loaded items number fewer than its
     * parsed value.
     */
    private String cnt;
    private List<CupInfo> cupList;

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

    public List<CupInfo> getCupList() {
        return cupList;
    }

    public void setCupList(List<CupInfo> cupList) {
        this.cupList = cupList;
    }
}
