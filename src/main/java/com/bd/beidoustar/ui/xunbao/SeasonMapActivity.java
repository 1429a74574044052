/*
 * Shows a map centred on the user and scatters the week's clickable star markers at random points
 * close to the user's position. Stars need two inputs: the user's position, and the star count and
 * refresh interval from the server. The position comes from either the location client or the
 * map's location layer. Whichever input arrives second triggers the first draw, and -1 marks
 * counts not yet loaded. After that, the stars are redrawn on each location change from the map
 * layer and each time a repeating timer of refreshTime minutes expires. Tapping a star opens its
 * exploration screen with the marker's id string and the week id; answer count and points come
 * from the server load and from SeasonMapRefreshEvent.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bd.beidoustar.R;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.SeasonMapRefreshEvent;
import com.bd.beidoustar.model.WeekStarInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeasonMapActivity extends ToolBarActivity implements AMap.OnMyLocationChangeListener {

    private MapView mMapView;
    private AMap aMap;
    /**
     * Last known position, null until a first fix; stars are placed around it, so every call to
     * refreshPosition is guarded by a null check or made after a fix.
     */
    private LatLng mLatLng;
    private TextView answerNumTv, integralTv;
    private LinearLayout answerLl;
    /**
     * Created in initLocation and released in onDestroy.
     */
    AMapLocationClient mLocationClient;

    /**
     * Positions of the stars of the latest draw, cleared at the start of each refreshPosition.
     */
    private List<LatLng> list = new ArrayList<>();
    /** The star markers drawn last, on screen or not, so a redraw can remove every one. */
    private List<Marker> starMarkers = new ArrayList<>();
    /**
     * Both stay -1 until the server load succeeds, and every draw is gated on both being set;
     * refreshTime counts minutes.
     */
    private int starNum = -1, refreshTime = -1;
    private CountDownTimer timer;

    public static final String TITLE = "title";
    public static final String WEEKID = "weekid";
    /**
     * Extra key under which a tapped marker's id string is passed on.
     */
    public static final String MARKER = "marker";

    private String weekId = "";

    /**
     * True until the first successful fix from the location client, which is the only fix that
     * moves the camera.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.season_map_layout);
        EventBus.getDefault().register(this);
        setTitleText(getIntent().getStringExtra(TITLE));
        weekId = getIntent().getStringExtra(WEEKID);
        //获取地图控件引用
        mMapView = findViewById(R.id.season_mapview);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initView();
        initData();
        // The location client is started whatever the user answers in the GPS dialog.
        checkGps();
        initLocation();
    }

    private void checkGps(){
        if(!AppUtils.checkGPSIsOpen(getApplicationContext())){
            DialogUtils.showDialog(SeasonMapActivity.this, "提示",
                    "请在设置中打开定位服务", "设置", "取消", true, true, new CallBack() {
                        @Override
                        public void callBack(Object t) {
                            int index = (int)t;
                            // Index 1 opens the system location settings; any other answer only
                            // closes the dialog.
                            if (index == 1){
                                Intent intent =new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    private void initLocation(){
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        //设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Sport purpose with high-accuracy mode, set on the option before it is handed to the
        // client and started.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if(null != mLocationClient){
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            //开始定位
            mLocationClient.startLocation();
        }
    }

    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    if (isFirst){
                        // The first fix centres the camera on the user at zoom 19 with no tilt or
                        // bearing; later fixes leave the camera where the user moved it.
                        CameraUpdate mCamera = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                new LatLng(mLatLng.latitude,mLatLng.longitude), 19, 0, 0));
                        aMap.moveCamera(mCamera);
                        isFirst = false;
                        // If the server data came first, this first fix is what allows the first
                        // draw.
                        if (starNum!=-1&&refreshTime!=-1) {
                            refreshPosition();
                        }
                    }
                } else {
                    // A failed fix keeps the previous mLatLng and only logs the code and message.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    private void initView(){
        answerNumTv = findViewById(R.id.season_map_answer_num_tv);
        integralTv = findViewById(R.id.season_detail_integral_tv);
        answerLl = findViewById(R.id.season_detail_answer_detail_ll);

        answerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SeasonMapActivity.this,AnswerDetailActivity.class).
                        putExtra("weekid",weekId));
                overridePendingTransition(R.anim.anim_down_enter, R.anim.anim_down_exit);
            }
        });

        ((TextView) findViewById(R.id.season_map_chaochu)).setText("点击附近的星域\n即可进入神秘空间");

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        // Both colours have zero alpha, so the accuracy ring and its fill around the location icon
        // are invisible.
        myLocationStyle.strokeColor(Color.argb(0,0,0,0));
        myLocationStyle.radiusFillColor(Color.argb(0,0,0,0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.location_icon));//设置小蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        // This later setting on the same UiSettings hides the location button that was enabled
        // above.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);//比例尺控件

        aMap.setOnMarkerClickListener(markerClickListener);
        // The map's own location layer reports to onMyLocationChange, which can redraw the stars
        // on every reported position.
        aMap.setOnMyLocationChangeListener(this);
    }

    AMap.OnMarkerClickListener markerClickListener=new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // refreshPosition sets each star's object to aid plus time and random digits, and
            // toString passes that id string on.
            startActivity(new Intent(SeasonMapActivity.this, ExploreStarAct.class).
                    putExtra(MARKER, marker.getObject().toString()).
                    putExtra(WEEKID,weekId));
            // Returning false leaves the map's default marker click handling in place after the
            // new screen is started.
            return false;
        }
    };

    private void initData(){
        RequestTools.excuteGetWeekStarInfo(this, weekId, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                WeekStarInfo baseBean = (WeekStarInfo) t;
                // Code 1 marks success; other codes only show the message and leave starNum and
                // refreshTime at -1, so no stars are drawn and no timer starts.
                if (baseBean.getCode() == 1){
                    answerNumTv.setText("答题数量："+baseBean.getAnswerNum());
                    integralTv.setText("获取积分："+baseBean.getIntegral());
                    // Both values arrive as strings; Integer.valueOf throws NumberFormatException
                    // if either is not a whole number.
                    starNum = Integer.valueOf(baseBean.getStarNum());
                    refreshTime = Integer.valueOf(baseBean.getRefreshTime());
                    // Without a fix yet, the first fix in the location listener does the first
                    // draw instead.
                    if (mLatLng!=null) {
                        refreshPosition();
                    }
                    // The timer starts even without a position; its expiry only redraws once
                    // mLatLng is set.
                    loopMethod();
                }else {
                    ToastUtils.showShort(baseBean.getMsg());
                }
                return null;
            }
        }, WeekStarInfo.class);
    }

    @Subscribe
    public void RefreshMethod(SeasonMapRefreshEvent event){
        // Only the two labels change; the stars on the map stay as they are.
        answerNumTv.setText("答题数量："+event.getAnswerNum());
        integralTv.setText("获取积分："+event.getIntegral());
    }

    private void loopMethod(){
        // Duration is refreshTime minutes in milliseconds, for example 5 gives 5 * 60 * 1000 =
        // 300000 ms; the one-second ticks do nothing, only onFinish matters.
        timer = new CountDownTimer(refreshTime*60*1000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                cancel();
                if (mLatLng!=null) {
                    refreshPosition();
                }
                // Each expiry redraws and starts a new timer stored in the same field, so the loop
                // runs until onDestroy cancels the current one.
                loopMethod();
            }
        }.start();
    }

    private void refreshPosition(){
        list.clear();

        // Star markers carry an object that starts with the user's aid, and only those are
        // removed, so other markers stay. Every star drawn last is checked, also those off screen.
        for (int j=0;j<starMarkers.size();j++){
            if (starMarkers.get(j).getObject()!=null&&starMarkers.get(j).getObject().toString()
                    .startsWith(UserManager.getAid())){
                starMarkers.get(j).remove();
            }
        }
        // Cleared after removal so the list only holds markers of the draw about to be made.
        starMarkers.clear();

        // Draws starNum new stars, each at a fresh random point around mLatLng; zero draws none.
        for (int i = 0; i < starNum; i++) {
            LatLng latLngTemp = getRandomLatLng(mLatLng);

            list.add(latLngTemp);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngTemp);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.star_region_icon1)));
            markerOptions.setFlat(true);
            // The marker id is the aid, then the current time in milliseconds, then a five-digit
            // number.
            long number = new Date().getTime();
            Random r = new Random();
            // nextInt(99999) gives 0 to 99998, % 90000 maps that to 0 to 89999, and +10000 gives
            // 10000 to 99999; for example 95000 becomes 5000, then 15000.
            int number2 = r.nextInt(99999) % (99999 - 10000 + 1) + 10000;
            Object object=UserManager.getAid()+number+number2;
            Marker marker = aMap.addMarker(markerOptions);
            // The aid prefix is what the removal loop matches on the next redraw.
            marker.setObject(object);
            starMarkers.add(marker);
        }
    }

    /**
     * 返回半径在r内的点
     */
    public LatLng getRandomLatLng(LatLng centerPoint) {
        Random random = new Random();
        double x0 = centerPoint.latitude;
        double y0 = centerPoint.longitude;

        // r is in degrees of latitude and longitude. Taking the square root of a uniform random
        // number spreads points evenly over the disc's area instead of bunching them near the
        // centre; a random 0.36 gives length 0.6 * 0.0005 = 0.0003.
        double r = 0.0005;
        double length = Math.sqrt(Math.random()) * r;

        //随机获得 0-360 之间的角度（弧度）
        double alf = random.nextInt(3600000) * 0.0001;

        // The sine part is added to latitude and the cosine part to longitude; with alf 0 and
        // length 0.0003 the latitude stays and the longitude grows by 0.0003.
        double dscX = length * Math.sin(alf);

        double dscY = length * Math.cos(alf);

        return new LatLng(x0 + dscX, y0 + dscY);
    }




    //高德定位回调
    @Override
    public void onMyLocationChange(Location location) {
        // The location client only centres the camera once, but here every position from the map's
        // layer replaces mLatLng and, once the server data is in, redraws all stars.
        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (starNum!=-1&&refreshTime!=-1) {
            refreshPosition();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, frees the map and the location client, and cancels the timer
        // so its onFinish cannot redraw on a destroyed map.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        if (mLocationClient!=null){
            mLocationClient.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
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
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

}
