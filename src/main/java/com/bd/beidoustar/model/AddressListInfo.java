/*
 * Response model for one page of shipping addresses: status code, message, the total count in num,
 * and the page's AddressInfo entries.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 收货地址列表的一页，num 为总条数。
 */
public class AddressListInfo {
    private int code;
    private String msg;
    /**
     * This is the total across all pages, not the size of addrList, and it is a String that needs
     * parsing before comparison.
     */
    private String num;
    private List<AddressInfo> addrList;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<AddressInfo> getAddrList() {
        return addrList;
    }

    public void setAddrList(List<AddressInfo> addrList) {
        this.addrList = addrList;
    }
}
