/*
 * Shows a full map centred on the coordinates passed in the LAT and LON extras, marks that point,
 * and shows the device position with a custom icon. The map's own location layer draws that
 * position; the separate location client started in onCreate only logs failed fixes. Unlike the
 * preview in CupSignInActivity, no gestures are turned off, so the map can be panned and zoomed.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;

/**
 * Implements OnMyLocationChangeListener so it can register with the map, but its callback does
 * nothing.
 */
public class CupSignInMapActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {

    private MapView mMapView;
    private AMap aMap;
    /**
     * Extra keys. Both values must be decimal strings, because initMap parses them with
     * Double.valueOf; CupSignInActivity passes the event's latitude and longitude.
     */
    public static final String LAT = "lat";
    public static final String LON = "lon";
    private String lon = "";
    private String lat = "";
    AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cup_signin_map_layout);
        // Read before initMap, which depends on both.
        lon = getIntent().getStringExtra(LON);
        lat = getIntent().getStringExtra(LAT);
        Toolbar toolbar = findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMapView = findViewById(R.id.cup_sign_signin_map_mapview);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // initMap needs the aMap and coordinates set above.
        initMap();
        checkGps();
        initLocation();
    }

    /**
     * Same prompt as in CupSignInActivity: a result of 1 opens the system location settings.
     */
    private void checkGps() {
        if (!AppUtils.checkGPSIsOpen(getApplicationContext())) {
            DialogUtils.showDialog(this, "提示", "请在设置中打开定位服务", "设置", "取消", true, true, new CallBack() {
                @Override
                public void callBack(Object o) {
                    int res = (int) o;
                    if (res == 1) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Starts a client whose fixes are only checked for errors; nothing it returns is drawn.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * Logs the error code and text of failed fixes and discards successful ones.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() != 0) {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Sets up the location layer, camera, controls and marker, in that order.
     */
    private void initMap() {
        //定位蓝点
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(5);
        style.showMyLocation(true);
        //设置定位的自定义Style
        //设置定位蓝点的Style
        //蓝色边线颜色
        style.strokeColor(Color.argb(0, 0, 0, 0));
        //蓝色内部填充颜色
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        //设置小蓝点图标
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));
        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(style);
        //定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //开启定位
        aMap.setMyLocationEnabled(true);
        // Registers this activity for the map's own position changes.
        aMap.setOnMyLocationChangeListener(this);
        //地图显示
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(Double.valueOf(lat), Double.valueOf(lon)), 15, 0, 0));
        // Animates to the passed point at zoom 15 over 2000 ms, closer than the preview's zoom 12.
        aMap.animateCamera(update, 2000, null);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        // Marks the passed point with the sign-in marker icon, laid flat on the map.
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(Double.valueOf(lat), Double.valueOf(lon)));
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_marker_icon)));
        options.setFlat(true);
        aMap.addMarker(options);
    }


    /**
     * Position changes from the map are not used.
     */
    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * Releases the map view and the location client; this screen has no timer to cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
