package com.bd.beidoustar.tools;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.bd.beidoustar.model.AreaLocInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 杯赛地图用的工具：判断位置是否在活动区域内。区域多边形在两次定位之间保留，
 * 地图页关闭时由 destoryMapView 释放。
 */
public class AMapUtils {

    private static AMapUtils instance;

    /** 当前多边形来自的区域列表；换了列表（重新加载）就重新生成。 */
    private List<AreaLocInfo> area;
    private final List<LatLng> polygon = new ArrayList<>();

    public static AMapUtils getInstance() {
        if (instance == null) {
            instance = new AMapUtils();
        }
        return instance;
    }

    /**
     * point 是否在 area 各点（按列表顺序连成的多边形）之内。用射线法：从点向东的射线与边界
     * 相交奇数次即在内部。少于三个点围不成区域，返回 false。context 计算中用不到。
     */
    public boolean isContentLatLon(Context context, List<AreaLocInfo> area, LatLng point) {
        if (this.area != area) {
            this.area = area;
            polygon.clear();
            for (AreaLocInfo info : area) {
                polygon.add(new LatLng(Double.valueOf(info.getLatitude()),
                        Double.valueOf(info.getLongitude())));
            }
        }
        if (polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i), b = polygon.get(j);
            // 边 a-b 跨过该点所在的纬度，且交点在该点的东边
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** 地图页关闭时调用：释放保留的区域多边形。 */
    public void destoryMapView() {
        area = null;
        polygon.clear();
    }
}
