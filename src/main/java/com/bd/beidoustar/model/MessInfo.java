/*
 * Holds one page of messages: code, message text, total count and the entries for this page.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 消息的一页，num 为总条数。
 */
public class MessInfo {
    private int code;
    private String msg;
    /**
     * A total across all pages, as text, so it can exceed msgList's size. With num "25" and pages
     * of 10, the pages hold 10, 10 and 5 entries.
     */
    private String num;
    private List<MessItemInfo> msgList;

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

    public List<MessItemInfo> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessItemInfo> msgList) {
        this.msgList = msgList;
    }
}
