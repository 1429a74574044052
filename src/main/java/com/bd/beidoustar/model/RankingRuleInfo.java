/*
 * Holds a response code and the list of rank tiers, kept in the order the JSON array gives them.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 段位规则。
 */
public class RankingRuleInfo {
    private int code;
    private List<RankRuleItemInfo> rankList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RankRuleItemInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankRuleItemInfo> rankList) {
        this.rankList = rankList;
    }
}
