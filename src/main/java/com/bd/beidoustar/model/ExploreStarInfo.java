/*
 * Holds the response to entering a star area: an int code that selects the case, a message, answer
 * count, points, question count and a star reward.
 */
package com.bd.beidoustar.model;

/**
 * 进入星域：code 1 开始一轮，0、2 时 msg 为提示；getStarNum 为本轮可得星光。
 */
public class ExploreStarInfo {
    /**
     * The only int field, so an unset value reads 0. The class comment treats 0 as a prompt case,
     * not as the start of a round.
     */
    private int code;
    private String msg;
    private String answerNum;
    private String integral;
    private String questionNum;
    /**
     * Named getStarNum, so its accessor is getGetStarNum; renaming the field changes the accessor
     * names too.
     */
    private String getStarNum;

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

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getGetStarNum() {
        return getStarNum;
    }

    public void setGetStarNum(String getStarNum) {
        this.getStarNum = getStarNum;
    }
}
