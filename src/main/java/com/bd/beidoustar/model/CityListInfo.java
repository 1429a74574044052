/*
 * Holds a status code and a map from group key to lists of city entries. The nested ObjBean
 * carries each city's id and name. CityGroupMap has no fields of its own and only encloses
 * ObjBean.
 */
package com.bd.beidoustar.model;

import java.util.List;
import java.util.Map;

/**
 * 城市列表，按首字母分组。
 */
public class CityListInfo {
    /**
     * A primitive int, so it reads 0 when never set, not null.
     */
    private int code;
    /**
     * Stays null until set, so check it before iterating. Key order follows whatever Map
     * implementation was stored.
     */
    private Map<String, List<CityGroupMap.ObjBean>> cityList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, List<CityGroupMap.ObjBean>> getCityList() {
        return cityList;
    }

    public void setCityList(Map<String, List<CityGroupMap.ObjBean>> cityList) {
        this.cityList = cityList;
    }

    /**
     * 一个首字母分组。
     */
    public static class CityGroupMap {
        /**
         * 一个城市。
         */
        public static class ObjBean {
            private String id;
            private String name;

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
        }
    }
}
