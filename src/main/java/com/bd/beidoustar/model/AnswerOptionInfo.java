/*
 * One option of a question; its id is the value that AnswerInfo's comma-separated error and right
 * strings refer to.
 */
package com.bd.beidoustar.model;

/**
 * 题目的一个选项。
 */
public class AnswerOptionInfo {
    private String id;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
