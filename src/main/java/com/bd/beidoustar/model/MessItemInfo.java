/*
 * Holds one message as title and content strings: plain fields with getters and setters and no
 * checks.
 */
package com.bd.beidoustar.model;

/**
 * 一条消息。
 */
public class MessItemInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
