/*
 * Data holder for a season or weekly prize response: a code and message plus the advertisement
 * list and the prize list, reached through getters and setters. Every field keeps its default (0
 * or null) until its setter is called.
 */
package com.bd.beidoustar.ui.xunbao;

import com.bd.beidoustar.model.AdInfo;
import com.bd.beidoustar.model.PrizeItemInfo;

import java.util.List;

/**
 * 季赛/周赛的奖品页：广告和奖品列表。
 */
public class PirzesInfo {
    private int code;
    private String msg;
    private List<AdInfo> adList;
    private List<PrizeItemInfo> prizeList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public List<PrizeItemInfo> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeItemInfo> prizeList) {
        this.prizeList = prizeList;
    }
}
