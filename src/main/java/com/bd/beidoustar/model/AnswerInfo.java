/*
 * Model of one answered question: its title, its option list, and two comma-separated id strings
 * marking the wrong and right choices.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 一道已答的题；error、right 为逗号分隔的选项 id。
 */
public class AnswerInfo {
    private String title;
    /**
     * To test an option, split on commas and compare each part with AnswerOptionInfo.getId. For
     * example, "3,5" marks the options whose ids are 3 and 5.
     */
    private String error;
    private String right;
    private List<AnswerOptionInfo> optionList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public List<AnswerOptionInfo> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<AnswerOptionInfo> optionList) {
        this.optionList = optionList;
    }
}
