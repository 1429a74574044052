/*
 * Holds a reply with a code, a panorama image reference, a top-level score and a nested InfoBean
 * that is filled from the info object in the JSON.
 */
package com.bd.beidoustar.model;

/**
 * 综合训练：panorama 为全景图，score 为每题积分。
 */
public class ZHXHInfo {
    private int code;
    private String panorama;
    /**
     * This top-level score and InfoBean.score are different JSON keys at different depths and need
     * not agree.
     */
    private String score;
    /**
     * Null when the reply has no info object. InfoBean is static, so it can be built without a
     * ZHXHInfo instance, which fastjson needs for a nested object.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * 训练活动。
     */
    public static class InfoBean {
        private String id;
        private String name;
        private String pic;
        private String score;
        private String userName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
