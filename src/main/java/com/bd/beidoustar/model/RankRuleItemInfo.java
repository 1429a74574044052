/*
 * Describes one rank tier with its logo, title, points text and a current-tier flag, all bound
 * from JSON.
 */
package com.bd.beidoustar.model;

/**
 * 一个段位；isCenter 1 为当前段位。
 */
public class RankRuleItemInfo {
    private String logo;
    private String title;
    /**
     * Free text kept as received, not a number.
     */
    private String integralInfo;
    /**
     * Held as text; "1".equals(isCenter) picks out the current tier and also copes with a null
     * value.
     */
    private String isCenter;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntegralInfo() {
        return integralInfo;
    }

    public void setIntegralInfo(String integralInfo) {
        this.integralInfo = integralInfo;
    }

    public String getIsCenter() {
        return isCenter;
    }

    public void setIsCenter(String isCenter) {
        this.isCenter = isCenter;
    }
}
