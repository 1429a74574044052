/*
 * Holds one question reply: its id, number, type code, title and the list of answer options as
 * AnswerOptionInfo items. All scalar values are strings set during parsing.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 一道题：questionType 1 单选，其他 多选。
 */
public class StarQuestionInfo {
    private int code;
    private String questionId;
    /**
     * questionNum and questionId are separate keys, and nothing in this class links them.
     */
    private String questionNum;
    /**
     * Compare with "1" as a string; any other value falls under multiple choice by the class
     * comment's rule.
     */
    private String questionType;
    private String questionTitle;
    /**
     * Options keep the JSON array order. Their ids are the values that StarAnswerInfo lists in
     * rightAnswer.
     */
    private List<AnswerOptionInfo> optionList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public List<AnswerOptionInfo> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<AnswerOptionInfo> optionList) {
        this.optionList = optionList;
    }
}
