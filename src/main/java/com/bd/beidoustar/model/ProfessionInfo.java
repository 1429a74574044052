/*
 * Pairs an id with a display name for one identity choice; both are strings filled from JSON.
 */
package com.bd.beidoustar.model;

/**
 * 一种身份。
 */
public class ProfessionInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
