/*
 * Carries a registration reply: the result code, a message and the aid string. aid is read as
 * text, not as a number.
 */
package com.bd.beidoustar.model;

/**
 * 注册结果，aid 为新用户 id。
 */
public class RegisterInfo {
    private int code;
    private String msg;
    private String aid;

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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
