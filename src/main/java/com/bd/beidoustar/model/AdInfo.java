/*
 * Model for one ad slot, with every field as a String. type is text, so the cases in the class
 * comment are the strings "1", "2" and "3", not ints.
 */
package com.bd.beidoustar.model;

/**
 * 广告位：type 1 打开链接，2 跳转活动，3 跳转热点。
 */
public class AdInfo {
    private String id;
    private String pic;
    private String type;
    private String title;
    /**
     * Per the class comment, this is the link opened when type is 1.
     */
    private String url;
    private String typeName;
    private String status;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
