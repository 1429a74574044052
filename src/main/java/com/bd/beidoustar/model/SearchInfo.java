/*
 * Holds one page of search results as CupInfo items, with a result code and a total kept as text.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 搜索结果的一页，num 为总条数。
 */
public class SearchInfo {
    private int code;
    /**
     * Total across all pages, held as a string; parse it before comparing it with the list size.
     */
    private String num;
    private List<CupInfo> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<CupInfo> getList() {
        return list;
    }

    public void setList(List<CupInfo> list) {
        this.list = list;
    }
}
