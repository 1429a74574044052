/*
 * Response model for one page of recharge history: a status code and the page's ChargeNoteItemInfo
 * entries. Unlike ChargeStarInfo, it has no message field.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 充值记录的一页。
 */
public class ChargeNoteInfo {
    private int code;
    private List<ChargeNoteItemInfo> chargeNoteList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ChargeNoteItemInfo> getChargeNoteList() {
        return chargeNoteList;
    }

    public void setChargeNoteList(List<ChargeNoteItemInfo> chargeNoteList) {
        this.chargeNoteList = chargeNoteList;
    }
}
