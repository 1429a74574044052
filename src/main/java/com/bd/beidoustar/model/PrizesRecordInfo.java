/*
 * Wraps one page of prize records: a result code, a total count kept as text and the rows for this
 * page.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 中奖记录的一页，num 为总条数。
 */
public class PrizesRecordInfo {
    private int code;
    /**
     * This is the total across all pages, not the size of prizeList; parse it before comparing it
     * with a loaded count.
     */
    private String num;
    private List<PrizeRecordItemInfo> prizeList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<PrizeRecordItemInfo> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeRecordItemInfo> prizeList) {
        this.prizeList = prizeList;
    }
}
