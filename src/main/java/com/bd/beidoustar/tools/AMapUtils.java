/*
 * Checks whether a map point lies inside the polygon formed by an ordered list of area points,
 * converting each stored coordinate to a LatLng as it goes. getInstance creates one instance on
 * first use and returns it afterwards. destoryMapView has an empty body.
 */
package com.bd.beidoustar.tools;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.bd.beidoustar.model.AreaLocInfo;

import java.util.List;

/**
 * 杯赛地图用的工具：判断位置是否在活动区域内。
 */
public class AMapUtils {

    private static AMapUtils instance;

    public static AMapUtils getInstance() {
        if (instance == null) {
            instance = new AMapUtils();
        }
        return instance;
    }

    /**
     * point 是否在 area 各点（按列表顺序连成的多边形）之内。用射线法：从点向东的射线与边界
     * 相交奇数次即在内部（少于三个点时总为 false）。context 计算中用不到。
     */
    public boolean isContentLatLon(Context context, List<AreaLocInfo> area, LatLng point) {
        boolean inside = false;
        // j trails i by one vertex and starts at the last one, so every edge is visited, including
        // the closing edge from last back to first; with 4 points the pairs (i,j) are (0,3),
        // (1,0), (2,1), (3,2).
        for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
            LatLng a = toLatLng(area.get(i)), b = toLatLng(area.get(j));
            // 边 a-b 跨过该点所在的纬度，且交点在该点的东边
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                // Each crossing flips the flag. Take the point (lat 1, lon 1) and the square
                // (0,0),(0,2),(2,2),(2,0) as (lat,lon): only the edges at lon 2 and lon 0 span lat
                // 1. Since 1 < 2 flips once and 1 < 0 does not, the result is true.
                inside = !inside;
            }
        }
        return inside;
    }

    private static LatLng toLatLng(AreaLocInfo info) {
        return new LatLng(Double.valueOf(info.getLatitude()), Double.valueOf(info.getLongitude()));
    }

    /** 地图页关闭时调用；两次判断之间不保留任何东西，无需释放。 */
    public void destoryMapView() {
    }
}
