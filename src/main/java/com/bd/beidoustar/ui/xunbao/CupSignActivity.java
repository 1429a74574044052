/*
 * Shows one treasure-hunt event: onCreate creates the AMap MapView and takes its map, initView
 * binds the views and sets a default camera with the map controls hidden, and initData parses an
 * embedded JSON string into a CupSignInfo with fastjson and fills the screen from it. The status
 * field picks which panels are visible, the text views get captioned fields, and the map gets an
 * outlined area polygon plus one flat marker per star entry. The map object is state shared by
 * initView and initData, so it must be fetched before either runs, and the lifecycle overrides
 * forward each callback to the MapView.
 */
package com.bd.beidoustar.ui.xunbao;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.model.AreaLocInfo;
import com.bd.beidoustar.model.CupSignInfo;
import com.bd.beidoustar.model.StarLocInfo;

import java.util.List;

/**
 * The activity is also the click listener for the views registered in initView.
 */
public class CupSignActivity extends BaseActivity implements View.OnClickListener {
    private MapView mMapView;
    /**
     * Map controller taken from mMapView in onCreate; it is null until then, so initView and
     * initData must not run earlier.
     */
    private AMap aMap;
    /**
     * Detail labels filled once in initData; titleTv takes the raw title, while the others get a
     * fixed caption before the value or, for starTv, after it.
     */
    private TextView titleTv, descTv, starTv, addressTv, personNumTv, startTimeTv,
            endTimeTv, timeingTv,signInTimeTv, signInAddrTv;
    private TextView exitActiveTv;
    /**
     * baomingLl is visible only for status "1"; signInLl is the sign-in row whose background and
     * enabled state are set for status "2" and "3".
     */
    private LinearLayout baomingLl,signInLl;
    private LinearLayout notSignInLl;
    private ImageView signInIv;
    /**
     * Sign-in card, shown together with notSignInLl and in place of the map when status is "2" or
     * "3".
     */
    private CardView signInCv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cup_sign_layout);
        mMapView = (MapView) findViewById(R.id.cup_sign_mapview);
        // The MapView needs its own onCreate with the saved state before getMap is used; the other
        // lifecycle overrides below keep forwarding callbacks the same way.
        mMapView.onCreate(savedInstanceState);
        // A freshly created activity always has aMap null here, so getMap runs once per instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Order matters: initView binds the views that initData writes to, and both use aMap.
        initView();
        initData();
    }

    private void initView() {
        Toolbar cupSignToolBar = (Toolbar) findViewById(R.id.id_tool_bar);
        cupSignToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CupSignActivity.this.finish();
            }
        });
        TextView cupSignIntegralRuleTv = (TextView) findViewById(R.id.cup_sign_integral_rule_tv);
        baomingLl = (LinearLayout) findViewById(R.id.sup_sign_baoming_ll);
        // Four views share this activity as listener (the rule label, the registration row, the
        // exit label and the sign-in row), and onClick tells them apart by id.
        cupSignIntegralRuleTv.setOnClickListener(this);
        baomingLl.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.cup_sign_title_tv);
        descTv = (TextView) findViewById(R.id.cup_sign_desc_tv);
        starTv = (TextView) findViewById(R.id.cup_sign_star_tv);
        addressTv = (TextView) findViewById(R.id.cup_sign_address_tv);
        personNumTv = (TextView) findViewById(R.id.cup_sign_person_num_tv);
        startTimeTv = (TextView) findViewById(R.id.cup_sign_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.cup_sign_end_time_tv);
        timeingTv = (TextView) findViewById(R.id.cup_sign_timeing_tv);
        notSignInLl = (LinearLayout) findViewById(R.id.cup_sign_not_signin_ll);
        exitActiveTv = (TextView) findViewById(R.id.cup_sign_exit_active_tv);
        signInLl = (LinearLayout) findViewById(R.id.cup_sign_signin_ll);
        exitActiveTv.setOnClickListener(this);
        signInLl.setOnClickListener(this);
        signInCv = (CardView) findViewById(R.id.cup_sign_signin_cardview);
        signInTimeTv = (TextView) findViewById(R.id.cup_sign_signin_time);
        signInIv = (ImageView) findViewById(R.id.cup_sign_signin_iv);
        signInAddrTv = (TextView) findViewById(R.id.cup_sign_signin_addr_tv);
        //设置默认地图中心点与缩放比例
        CameraPosition mCameraPosition = new CameraPosition(new LatLng(37.860489, 112.587547), 19, 0, 0);
        // CameraPosition takes target, zoom, tilt and bearing, so this is zoom 19 with no tilt or
        // rotation, animated over 1000 ms with no callback; initData later animates to the event's
        // own centre at zoom 12.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(mCameraPosition);
        aMap.animateCamera(mCameraUpdate, 1000, null);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);  //去掉地图上的放大缩小按钮
        uiSettings.setCompassEnabled(false);                   //去除指南针
        uiSettings.setMyLocationButtonEnabled(false);     //去除定位按钮
        uiSettings.setScaleControlsEnabled(false);       //去除比例尺
    }

    private void initData() {
        String jsonStr = "{\n" +
                "\t\"code\": 1,\n" +
                "\t\"msg\": \"success\",\n" +
                "\t\"pic\": \"http://pic2.ooopic.com/12/58/16/15bOOOPICae.jpg\",\n" +
                "\t\"title\": \"印花杯寻宝活动\",\n" +
                "\t\"desc\": \"印花教育基金\",\n" +
                "\t\"starNum\": \"300\",\n" +
                "\t\"address\": \"北京市海淀区\",\n" +
                "\t\"perNum\": \"20\",\n" +
                "\t\"startTime\": \"2018-11-22 09:20\",\n" +
                "\t\"endTime\": \"2018-21-23 09:33\",\n" +
                "\t\"duration\": \"30:00\",\n" +
                "\t\"integral\": \"积分规则积分规则积分规则积分规则积分规则积分规则积分规则\",\n" +
                "\t\"status\": \"1\",\n" +
                "\t\"areaList\": [{\n" +
                "\t\t\"longitude\": \"116.439051\",\n" +
                "\t\t\"latitude\": \"39.954548\"\n" +
                "\t}, {\n" +
                "\t\t\"longitude\": \"116.363737\",\n" +
                "\t\t\"latitude\": \"39.95145\"\n" +
                "\t}, {\n" +
                "\t\t\"longitude\": \"116.364887\",\n" +
                "\t\t\"latitude\": \"39.906744\"\n" +
                "\t}, {\n" +
                "\t\t\"longitude\": \"116.441926\",\n" +
                "\t\t\"latitude\": \"39.908072\"\n" +
                "\t}],\n" +
                "\t\"starList\": [{\n" +
                "\t\t\"id\": \"1001\",\n" +
                "\t\t\"title\": \"星域1\",\n" +
                "\t\t\"longitude\": \"116.383284\",\n" +
                "\t\t\"latitude\": \"39.941715\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": \"1001\",\n" +
                "\t\t\"title\": \"星域2\",\n" +
                "\t\t\"longitude\": \"116.419504\",\n" +
                "\t\t\"latitude\": \"39.939944\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": \"1001\",\n" +
                "\t\t\"title\": \"星域3\",\n" +
                "\t\t\"longitude\": \"116.401107\",\n" +
                "\t\t\"latitude\": \"39.923125\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": \"1001\",\n" +
                "\t\t\"title\": \"星域4\",\n" +
                "\t\t\"longitude\": \"116.376385\",\n" +
                "\t\t\"latitude\": \"116.376385\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": \"1001\",\n" +
                "\t\t\"title\": \"星域5\",\n" +
                "\t\t\"longitude\": \"116.407431\",\n" +
                "\t\t\"latitude\": \"39.908958\"\n" +
                "\t}],\n" +
                "\t\"signInPlace\": \"示例路1号一楼\",\n" +
                "\t\"signTime\": \"2019年10月1日\",\n" +
                "\t\"longitude\": \"116.401107\",\n" +
                "\t\"latitude\": \"39.931978\",\n" +
                "\t\"signInLon\": \"\",\n" +
                "\t\"signInLat\": \"\",\n" +
                "\t\"duration\": \"10\"\n" +
                "}";
        // fastjson maps the JSON keys onto CupSignInfo; values such as starNum and the coordinates
        // arrive as strings and are parsed further down.
        CupSignInfo cupSignInfo = JSON.parseObject(jsonStr, CupSignInfo.class);
        // equals is called on the status itself, so a record without one throws
        // NullPointerException; a status other than "1", "2" or "3" changes no visibility and
        // leaves the layout defaults.
        if(cupSignInfo.getStatus().equals("1")){
            baomingLl.setVisibility(View.VISIBLE);
            notSignInLl.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            signInCv.setVisibility(View.GONE);
        }else if(cupSignInfo.getStatus().equals("2")){
            baomingLl.setVisibility(View.GONE);
            notSignInLl.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
            signInCv.setVisibility(View.VISIBLE);
            //设置背景为已过期
            signInLl.setBackgroundResource(R.drawable.sign_in_grey_bg);
            // Disabling the row stops it delivering clicks, matching its grey background.
            signInLl.setEnabled(false);
        }else if(cupSignInfo.getStatus().equals("3")){
            baomingLl.setVisibility(View.GONE);
            notSignInLl.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
            signInCv.setVisibility(View.VISIBLE);
            signInLl.setBackgroundResource(R.drawable.sign_in_red_bg);
            signInLl.setEnabled(true);
        }
        titleTv.setText(cupSignInfo.getTitle());
        descTv.setText("主办方："+cupSignInfo.getDesc());
        starTv.setText(cupSignInfo.getStarNum()+"星光");
        addressTv.setText("活动地址："+cupSignInfo.getAddress());
        personNumTv.setText("活动人数："+cupSignInfo.getPerNum());
        startTimeTv.setText("开始时间："+cupSignInfo.getStartTime());
        endTimeTv.setText("报名截止："+cupSignInfo.getEndTime());
        timeingTv.setText("寻宝时长："+cupSignInfo.getDuration());

        //设置打开界面的签到时间及地址
        signInTimeTv.setText(cupSignInfo.getStartTime());
        signInAddrTv.setText(cupSignInfo.getAddress());
        //****************地图设置****************
        CameraPosition mCameraPosition = new CameraPosition(new LatLng(Double.valueOf(cupSignInfo.getLatitude()), Double.valueOf(cupSignInfo.getLongitude())), 12, 0, 0);
        // LatLng takes latitude first; Double.valueOf throws NumberFormatException on an empty or
        // non-numeric string, so both fields must hold numbers.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(mCameraPosition);
        aMap.animateCamera(mCameraUpdate, 1000, null);
        //绘制区域
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeWidth(15);
        // Color.argb(1, 1, 1, 1) has alpha 1 of 255, so the fill is almost transparent and only
        // the width-15 red-orange outline stands out.
        polygonOptions.strokeColor(Color.rgb(246, 84, 63)).fillColor(Color.argb(1, 1, 1, 1));
        List<AreaLocInfo> areaLocInfoList = cupSignInfo.getAreaList();
        for (int i = 0; i < areaLocInfoList.size(); i++) {
            // Vertices are added in list order, so the area points must run around the outline;
            // the four points in the record give a quadrilateral.
            polygonOptions.add(new LatLng(Double.valueOf(areaLocInfoList.get(i).getLatitude()),
                    Double.valueOf(areaLocInfoList.get(i).getLongitude())));
        }
        aMap.addPolygon(polygonOptions);
        //星域绘制
        List<StarLocInfo> starLocInfoList = cupSignInfo.getStarList();
        for (int i = 0; i < starLocInfoList.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            // Same latitude-first order as the polygon; each star entry gets its own marker, and
            // an entry with an unparsable coordinate ends the loop with an exception.
            markerOptions.position(new LatLng(Double.valueOf(starLocInfoList.get(i).getLatitude()), Double.valueOf(starLocInfoList.get(i).getLongitude())));
            // The icon bitmap is decoded from resources again for every marker.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_icon)));
            // A flat marker lies on the map surface, so it tilts and rotates with the map instead
            // of facing the screen.
            markerOptions.setFlat(true);
            //添加图标
            aMap.addMarker(markerOptions);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by the clicked view's id; ids with no case fall through and do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.sup_sign_baoming_ll:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Map teardown runs after the activity's own onDestroy, and the MapView must not be used
        // after this call.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state goes into the same Bundle that onCreate later hands back to
        // mMapView.onCreate.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }
}
