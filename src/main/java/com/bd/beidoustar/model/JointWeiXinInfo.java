/*
 * Holds a WeChat Pay order response: code, message and a DataBean of request parameters. DataBean
 * holds, as Strings, the fields a WeChat Pay app request takes.
 */
package com.bd.beidoustar.model;

/**
 * 微信下单结果。
 */
public class JointWeiXinInfo {
    private int code;
    private String msg;
    /**
     * Null until set, so check it before reading the payment fields.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 微信支付请求参数。
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Named packageValue because package is a Java keyword; it holds the request's package
         * parameter.
         */
        private String packageValue;
        private String noncestr;
        /**
         * Timestamp as text. Keep the exact string, because the signature covers it.
         */
        private String timestamp;
        /**
         * Signature over the other parameters. Changing appid, partnerid, prepayid, packageValue,
         * noncestr or timestamp after receipt invalidates it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
