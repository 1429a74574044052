/*
 * Carries one prize status string, fixed at construction.
 */
package com.bd.beidoustar.event;

/**
 * 奖品事件："receive_success" 领取成功。
 */
public class PrizesEvent {
    private String msg;

    public PrizesEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
