/*
 * Holds one activity category on the home screen: id, name, two image fields, description, a count
 * and a status. All are Strings with plain accessors.
 */
package com.bd.beidoustar.model;

/**
 * 首页的一类活动；status 0 为综合训练，num 为进行中的活动数。
 */
public class HomeActiveItemInfo {
    private String id;
    private String name;
    /**
     * pic and img are two separate image fields; nothing here says which is used where.
     */
    private String pic;
    private String img;
    private String des;
    private String num;
    /**
     * Text, so checks against "0" need string equality, and null does not match.
     */
    private String status;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
