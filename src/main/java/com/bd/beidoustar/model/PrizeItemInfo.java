/*
 * Carries one prize entry (id, picture, title and two code fields), all as strings set from the
 * JSON reply.
 */
package com.bd.beidoustar.model;

/**
 * 一个奖品；isCanReceive 1 可领取 2 已领取，type 1 为需邮寄的实物。
 */
public class PrizeItemInfo {
    private String id;
    private String pic;
    private String title;
    /**
     * Held as text, so the codes in the class comment must be compared as strings such as "1", not
     * as ints.
     */
    private String type;
    /**
     * "1".equals(isCanReceive) works even when the key was missing and the field is null.
     */
    private String isCanReceive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsCanReceive() {
        return isCanReceive;
    }

    public void setIsCanReceive(String isCanReceive) {
        this.isCanReceive = isCanReceive;
    }
}
