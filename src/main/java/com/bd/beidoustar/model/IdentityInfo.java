/*
 * Wraps a single list of ProfessionInfo entries; the list is null until set and is returned by
 * reference.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 可选的身份列表。
 */
public class IdentityInfo {
    private List<ProfessionInfo> professionList;

    public List<ProfessionInfo> getProfessionList() {
        return professionList;
    }

    public void setProfessionList(List<ProfessionInfo> professionList) {
        this.professionList = professionList;
    }
}
