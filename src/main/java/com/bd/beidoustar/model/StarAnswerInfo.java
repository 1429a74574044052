/*
 * Carries the reply to one submitted answer: code, message, a right-or-wrong flag and the correct
 * option ids.
 */
package com.bd.beidoustar.model;

/**
 * 答题结果：answerType 1 答对，rightAnswer 为逗号分隔的正确选项 id。
 */
public class StarAnswerInfo {
    private int code;
    private String msg;
    private String answerType;
    /**
     * Split on "," to get each id: "3,5" gives "3" and "5", and a value with no comma yields one
     * element.
     */
    private String rightAnswer;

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

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
