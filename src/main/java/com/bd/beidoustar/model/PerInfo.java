/*
 * Holds one ranked person's avatar, name and points: the same three String fields as
 * CupRankItemInfo, in a separate type.
 */
package com.bd.beidoustar.model;

/**
 * 段位排名中的一个人。
 */
public class PerInfo {
    private String logo;
    private String name;
    /**
     * Points as text; parse before sorting.
     */
    private String integral;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
