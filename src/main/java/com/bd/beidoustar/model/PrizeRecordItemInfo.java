/*
 * Carries one prize-record row from a JSON reply: the prize title and picture, a status code and
 * several text fields. Every value is a string set during parsing.
 */
package com.bd.beidoustar.model;

/**
 * 一条中奖记录；status 1 未发货 2 已发货 其他 已完成。
 */
public class PrizeRecordItemInfo {
    private String title;
    /**
     * Under the class comment's rule, every value other than "1" and "2" falls into the last
     * group, so the check must be a string comparison.
     */
    private String status;
    private String pic;
    private String name;
    private String num;
    /**
     * company and number are separate strings; nothing here ties them together, and either is null
     * when its key is absent.
     */
    private String company;
    private String number;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
