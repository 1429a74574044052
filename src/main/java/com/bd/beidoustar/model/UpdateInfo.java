/*
 * Carries a version-check reply: code, message, a download url, release notes and an update-mode
 * flag.
 */
package com.bd.beidoustar.model;

/**
 * 版本检查：url 非空表示有新版本，state 1 为强制更新，content 以 | 分行。
 */
public class UpdateInfo {
    private int code;
    private String msg;
    private String url;
    /**
     * To break the notes into lines, use split("\\|"), because split takes a regex; for example
     * "a|b" yields "a" and "b", while an unescaped "|" would split between every character.
     */
    private String content;
    private String state;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
