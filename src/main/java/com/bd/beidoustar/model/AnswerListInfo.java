/*
 * Response model for answer history: status code, message and a list of AnswerStarInfo groups.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 答题记录（按组）。
 */
public class AnswerListInfo {
    private int code;
    private String msg;
    /**
     * The nesting runs from AnswerListInfo to AnswerStarInfo to AnswerInfo to AnswerOptionInfo.
     */
    private List<AnswerStarInfo> starAnswerList;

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

    public List<AnswerStarInfo> getStarAnswerList() {
        return starAnswerList;
    }

    public void setStarAnswerList(List<AnswerStarInfo> starAnswerList) {
        this.starAnswerList = starAnswerList;
    }
}
