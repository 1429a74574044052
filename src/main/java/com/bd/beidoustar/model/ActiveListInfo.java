/*
 * Response model for an activity list: a status code and message plus a list of ActiveInfo
 * entries. Each entry is a flat set of String fields read through getters and setters. Because
 * every field is a String, counts such as enterNum and flags such as is_sign reach callers as text
 * and need parsing before any numeric use.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 某城市某类活动的列表。
 */
public class ActiveListInfo {
    /**
     * The other responses in this document are treated as successful only when this value is 1.
     */
    private int code;
    private String msg;
    private List<ActiveInfo> list;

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

    public List<ActiveInfo> getList() {
        return list;
    }

    public void setList(List<ActiveInfo> list) {
        this.list = list;
    }

    /**
     * 列表中的一个活动；join_place 为 "经度;纬度"。
     */
    public static class ActiveInfo {
        /**
         * Identifiers and numbers alike are kept exactly as the server sends them; nothing in this
         * class converts or validates them.
         */
        private String id;
        private String title;
        private String typeName;
        private String addressStreet;
        private String enterNum;
        private String perTotalNum;
        private String endTime;
        private String state;
        private String isBmEnd;
        private String status;
        private String is_sign;
        /**
         * Split on the semicolon, the first part is the longitude and the second the latitude, the
         * reverse of LatLng's order. For example, "116.3;39.9" means longitude 116.3 and latitude
         * 39.9.
         */
        private String join_place;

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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAddressStreet() {
            return addressStreet;
        }

        public void setAddressStreet(String addressStreet) {
            this.addressStreet = addressStreet;
        }

        public String getEnterNum() {
            return enterNum;
        }

        public void setEnterNum(String enterNum) {
            this.enterNum = enterNum;
        }

        public String getPerTotalNum() {
            return perTotalNum;
        }

        public void setPerTotalNum(String perTotalNum) {
            this.perTotalNum = perTotalNum;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getIsBmEnd() {
            return isBmEnd;
        }

        public void setIsBmEnd(String isBmEnd) {
            this.isBmEnd = isBmEnd;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        /**
         * Returns the raw combined string; a missing semicolon or a bad number reaches the caller
         * unchanged.
         */
        public String getJoin_place() {
            return join_place;
        }

        public void setJoin_place(String join_place) {
            this.join_place = join_place;
        }
    }
}
