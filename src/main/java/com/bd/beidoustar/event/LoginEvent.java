/*
 * Carries one login status string, fixed in the constructor.
 */
package com.bd.beidoustar.event;

/**
 * 登录状态变化："login_success" 登录成功，"logoff" 退出登录。
 */
public class LoginEvent {
    private String msg;

    public LoginEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
