/*
 * Smallest reply shape. fastjson ignores JSON keys the class lacks, so any reply can be read
 * through it just to check code and msg.
 */
package com.bd.beidoustar.model;

/**
 * 通用应答：code 为 1 表示成功，msg 为提示文字。
 */
public class Response {
    private int code;
    private String msg;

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
}
