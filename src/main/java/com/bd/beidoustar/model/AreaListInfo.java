/*
 * Model of one star region on the cup map, with its center, radius and status all held as strings.
 */
package com.bd.beidoustar.model;

/**
 * 杯赛地图上的一个星域：圆心、半径（米），status 1 未探索 2 已探索。
 */
public class AreaListInfo {
    private String id;
    private String name;
    /**
     * The coordinates arrive as strings and must be parsed before use as map positions.
     */
    private String latitude;
    private String longitude;
    /**
     * The radius is in meters, held as text; parse it before drawing a circle.
     */
    private String radius;
    /**
     * Compared as text: "1" means unexplored and "2" explored, per the class comment.
     */
    private String status;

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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
