/*
 * Holds one cup event as shown in a list: identity and type, images, event and user status,
 * ranking and points, times, participant counts and address details. Every field is a String with
 * a paired getter and setter and no logic. As a result, all counts and statuses reach callers as
 * text.
 */
package com.bd.beidoustar.model;

/**
 * 杯赛活动；userStatus 1 去报名，2 去签到，其他 查看详情。
 */
public class CupInfo {
    private String id;
    private String title;
    private String type;
    private String typeName;
    private String logo;
    private String pic;
    private String status;
    /**
     * Compare it as a string. A null or unexpected value lands in the "view details" case, not in
     * an error.
     */
    private String userStatus;
    private String isBmEnd;
    /**
     * ranking and integral are text too, so an empty or null value must be handled before parsing.
     */
    private String ranking;
    private String integral;
    /**
     * startTime and endTime are stored as given; no ordering or format is enforced here.
     */
    private String startTime;
    private String endTime;
    /**
     * signInNum, totalNum, perTotalNum and enterNum are counts as text, so parse them before
     * comparing. For example, "12" sorts before "9" as a string, yet 12 > 9 as a number.
     */
    private String signInNum;
    private String totalNum;
    private String perTotalNum;
    private String enterNum;
    /**
     * The picture, street and description fields are independent, so any one can be null on its
     * own.
     */
    private String addressPic;
    private String addressStreet;
    private String addressDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getIsBmEnd() {
        return isBmEnd;
    }

    public void setIsBmEnd(String isBmEnd) {
        this.isBmEnd = isBmEnd;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getPerTotalNum() {
        return perTotalNum;
    }

    public void setPerTotalNum(String perTotalNum) {
        this.perTotalNum = perTotalNum;
    }

    public String getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(String enterNum) {
        this.enterNum = enterNum;
    }

    public String getAddressPic() {
        return addressPic;
    }

    public void setAddressPic(String addressPic) {
        this.addressPic = addressPic;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }
}
