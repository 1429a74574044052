/*
 * Holds one recharge option as plain mutable state: three text fields and a flag. Values are read
 * and written only through paired getters and setters, with no checks or derived values.
 */
package com.bd.beidoustar.model;

/**
 * 一个星光充值选项；selected 只在本地标记选中的一项，不来自接口。
 */
public class ChargeStarItemInfo {
    private String id;
    private String price;
    private String starNum;
    /**
     * Defaults to false, and setting it does not clear other items, so keeping a single selected
     * entry in a list is up to the caller.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
