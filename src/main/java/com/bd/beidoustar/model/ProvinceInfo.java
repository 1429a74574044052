/*
 * Models a three-level region tree: each province holds cities, and each city holds areas. Every
 * level exposes getPickerViewText returning its own name, so a picker can show all three levels
 * the same way.
 */
package com.bd.beidoustar.model;

import java.util.List;

/**
 * 地区选择器的一个省（assets/regionsall.json）；三级的 getPickerViewText 为选择器显示的名字。
 */
public class ProvinceInfo {
    private String name;
    /**
     * Null when a province has no city key in the JSON, so code walking the tree should check each
     * level.
     */
    private List<CityInfo> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getCity() {
        return city;
    }

    public void setCity(List<CityInfo> city) {
        this.city = city;
    }

    /**
     * Returns the same value as getName; changing it changes the picker text without touching the
     * stored name.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * 省下的一个市。
     */
    public static class CityInfo {
        private String name;
        private List<AreaInfo> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaInfo> getArea() {
            return area;
        }

        public void setArea(List<AreaInfo> area) {
            this.area = area;
        }

        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * 市下的一个区县。
     */
    public static class AreaInfo {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPickerViewText() {
            return name;
        }
    }
}
