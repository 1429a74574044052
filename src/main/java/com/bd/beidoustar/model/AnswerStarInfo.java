/*
 * Model of one answer-history group: a title, a time and an integral description, all as strings,
 * plus the AnswerInfo questions in that group.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 一组答题记录：标题、时间、积分说明及其题目。
 */
public class AnswerStarInfo {
    private String title;
    /**
     * Kept as the server's string; nothing here parses or formats it.
     */
    private String time;
    private String integralDesc;
    private List<AnswerInfo> answerList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntegralDesc() {
        return integralDesc;
    }

    public void setIntegralDesc(String integralDesc) {
        this.integralDesc = integralDesc;
    }

    public List<AnswerInfo> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerInfo> answerList) {
        this.answerList = answerList;
    }
}
