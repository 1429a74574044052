/*
 * Shows a cup event's map. Each time the screen resumes it fetches the event's area boundary and
 * star regions from the server and draws them as a polygon, translucent circles and markers. It
 * also tracks the device location to tell the user whether they are inside the area. The latest
 * location fix is kept in mLatLng, which both the locate button and the marker click handler read;
 * until the first fix arrives, neither does anything. Tapping a marker whose circle contains the
 * user asks for confirmation, then opens one of two explore screens chosen by the server's
 * is_start value held in isCanMove. EventBus events update the answer and points counters or close
 * the screen.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bd.beidoustar.R;
import com.bd.beidoustar.event.ActiveEndEvent;
import com.bd.beidoustar.event.CupMapRefreshEvent;
import com.bd.beidoustar.map.WalkRouteOverlay;
import com.bd.beidoustar.model.AreaListInfo;
import com.bd.beidoustar.model.AreaLocInfo;
import com.bd.beidoustar.model.CupMapInfo;
import com.bd.beidoustar.model.LatLonInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AMapUtils;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CupMapActivity extends ToolBarActivity implements RouteSearch.OnRouteSearchListener {
    /**
     * Intent extra keys read in onCreate; CUPID is also reused as the key when opening the answer
     * detail screen.
     */
    public static final String CUPID = "cupid", TITLE = "title";
    private String cupId = "";
    private TextView answerNumTv, integralTv;
    private LinearLayout answerLl;
    private ImageView locationIv;
    private WalkRouteOverlay walkRouteOverlay;
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    /**
     * isFirstShow stays true until the first successful fix centres the camera, so later fixes
     * leave the camera where the user moved it.
     */
    private boolean isFirst = true, isFirstShow = true;
    /**
     * Replaced by is_start from every successful server response; "1" makes a confirmed marker tap
     * open CupExploreStarAct, and any other value opens CupNotMoveExploreStarAct.
     */
    private String isCanMove = "1";
    AMapLocationClient mLocationClient;
    /**
     * Boundary points from the last successful response; null before the first one, and the
     * in-area text in the location listener is only updated once this holds at least one point.
     */
    private List<AreaLocInfo> areaList;
    /**
     * Last successful location fix, written only by the location listener; null until then, which
     * the locate button and isCircleContent both check for.
     */
    private LatLng mLatLng;
    private TextView chaochuTv;
    private CountDownTimer timer;
    private MyLocationStyle myLocationStyle;
    private MapView mMapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cup_map_layout);
        // Registered here and unregistered at the end of onDestroy, so the two subscriber methods
        // only run while this activity is alive.
        EventBus.getDefault().register(this);
        setTitleText(getIntent().getStringExtra(TITLE));
        cupId = getIntent().getStringExtra(CUPID);
        mMapView = (MapView) findViewById(R.id.season_mapview);
        // The MapView must get onCreate with the saved state before getMap is used; the remaining
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // initView configures aMap, so it has to run after getMap has returned the map.
        initView();
        checkGps();
        initLocation();
    }

    private void checkGps() {
        if (!AppUtils.checkGPSIsOpen(getApplicationContext())) {
            DialogUtils.showDialog(CupMapActivity.this, "提示", "请在设置中打开定位服务", "设置", "取消", true, true, new CallBack() {

                @Override
                public void callBack(Object data) {
                    // The code treats 1 as the confirm button "设置"; only that choice opens the
                    // system location settings, and any other value just closes the dialog.
                    if ((Integer) data == 1) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    // 初始化地图定位
    private void initLocation() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption mAMapLocationClientOption = new AMapLocationClientOption();
        // Sport purpose together with the high accuracy mode below asks the client for continuous,
        // precise fixes while the user walks.
        mAMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != mLocationClient) {
            // 设置定位参数
            mLocationClient.setLocationOption(mAMapLocationClientOption);
            // 先停止再重新启动定位
            mLocationClient.stopLocation();
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        locationIv = (ImageView) findViewById(R.id.cup_map_location_iv);
        locationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 尚未获得定位结果时无法移动到当前位置
                if (mLatLng == null) {
                    return;
                }
                // Centres on the last fix at zoom 19 with no tilt and no rotation, the same view
                // the listener uses for the first fix.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLatLng.latitude, mLatLng.longitude), 19, 0, 0));
                aMap.moveCamera(cameraUpdate);
            }
        });
        chaochuTv = (TextView) findViewById(R.id.cup_map_chaochu);
        answerNumTv = (TextView) findViewById(R.id.season_map_answer_num_tv);
        integralTv = (TextView) findViewById(R.id.season_detail_integral_tv);
        answerLl = (LinearLayout) findViewById(R.id.season_detail_answer_detail_ll);
        answerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CupMapActivity.this, AnswerCupDetailActivity.class).putExtra(CUPID, cupId));
                // The down-enter and down-exit animations make the detail screen slide in
                // vertically instead of using the default transition.
                overridePendingTransition(R.anim.anim_down_enter, R.anim.anim_down_exit);
            }
        });
        // 初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(500);//500ms回调一次
        myLocationStyle.showMyLocation(true);
        // Alpha 0 makes the accuracy ring's stroke and fill fully transparent, so only the custom
        // location icon is visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));
        aMap.setMyLocationStyle(myLocationStyle);
        // The blue dot follows the map's own location source and is drawn independently of
        // mLocationClient, which only feeds mLatLng.
        aMap.setMyLocationEnabled(true);// 显示定位蓝点
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        mUiSettings.setCompassEnabled(false);//罗盘
        mUiSettings.setScaleControlsEnabled(false);//比例尺
        aMap.setOnMarkerClickListener(markerClickListener);//设置marker点击监听

        // A fixed circle with a 5 metre radius; aMap.clear() in initData removes it as soon as the
        // first successful response is drawn.
        aMap.addCircle(new CircleOptions()
                .center(new LatLng(39.90403, 116.407525))
                .radius(5)
                .strokeColor(Color.argb(50, 1, 1, 1))
                .fillColor(Color.argb(50, 102, 185, 255))
                .strokeWidth(25));
    }

    /**
     * Loads counters, boundary and star regions for cupId and redraws every overlay; called from
     * onResume, so each return to this screen reloads the data.
     */
    private void initData() {
        RequestTools.excuteGetCupAreaStarInfo(this, cupId, new CallBackClass() {
            @Override
            public <T> T callBack(T data) {
                CupMapInfo mapInfo = (CupMapInfo) data;
                // Code 1 is handled as success; any other code only shows the server message as a
                // toast and leaves the map as it was.
                if (mapInfo.getCode() == 1) {
                    answerNumTv.setText("答题数量：" + mapInfo.getAnswerNum());
                    integralTv.setText("获取积分：" + mapInfo.getIntegral());
                    final List<AreaListInfo> starList = mapInfo.getStarList();
                    isCanMove = mapInfo.getIs_start();
                    // Clearing first removes everything drawn earlier, including the initView
                    // circle and any walk route overlay, so repeated resumes do not stack
                    // duplicate shapes.
                    aMap.clear();
                    PolygonOptions openoption = new PolygonOptions();
                    openoption.strokeWidth(15);
                    // A fill alpha of 1 out of 255 leaves the area almost transparent, so only the
                    // green border stands out.
                    openoption.strokeColor(Color.rgb(48, 185, 147)).fillColor(Color.argb(1, 1, 1, 1));
                    areaList = mapInfo.getAreaList();
                    // Vertices are added in list order, so four corner points give a
                    // quadrilateral; Double.valueOf throws NumberFormatException if a coordinate
                    // string is not numeric.
                    for (int i = 0; i < areaList.size(); i++) {
                        openoption.add(new LatLng(Double.valueOf(areaList.get(i).getLatitude()), Double.valueOf(areaList.get(i).getLongitude())));
                    }
                    aMap.addPolygon(openoption);
                    // Radius is parsed with Integer.valueOf, so "50" draws a 50 metre circle while
                    // "50.5" throws NumberFormatException.
                    for (int i = 0; i < starList.size(); i++) {
                        aMap.addCircle(new CircleOptions()
                                .center(new LatLng(Double.valueOf(starList.get(i).getLatitude()), Double.valueOf(starList.get(i).getLongitude())))
                                .radius(Integer.valueOf(starList.get(i).getRadius()))
                                .strokeColor(Color.argb(1, 1, 1, 1)).fillColor(Color.argb(99, 102, 185, 255))
                                .strokeWidth(10));
                    }

                    for (int i = 0; i < starList.size(); i++) {
                        LatLng latLng = new LatLng(Double.valueOf(starList.get(i).getLatitude()), Double.valueOf(starList.get(i).getLongitude()));
                        MarkerOptions options = new MarkerOptions().position(latLng);
                        // Status "1" uses the lit icon and "2" the unlit one; a star with a name
                        // gets an inflated view showing that name, and any other status sets no
                        // icon at all.
                        if (starList.get(i).getStatus().equals("1")) {
                            if (TextUtils.isEmpty(starList.get(i).getName())) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.star_region_icon1)));
                            } else {
                                options.icon(BitmapDescriptorFactory.fromView(getBitmapView(false, starList.get(i).getName())));
                            }
                        } else if (starList.get(i).getStatus().equals("2")) {
                            if (TextUtils.isEmpty(starList.get(i).getName())) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.star_region_un_icon1)));
                            } else {
                                options.icon(BitmapDescriptorFactory.fromView(getBitmapView(true, starList.get(i).getName())));
                            }
                        }
                        // Centring the anchor puts the marker's middle exactly on the star's
                        // circle centre instead of its bottom edge.
                        options.anchor(0.5f, 0.5f);
                        Marker marker = aMap.addMarker(options);
                        // The star object rides on the marker so the click handler can read its
                        // coordinates, radius and id without a lookup.
                        marker.setObject(starList.get(i));
                    }
                    // For event status "2" or "3", the dialog shows the server message, and its
                    // only button, "返回", reports 1 and closes the activity.
                    if (mapInfo.getStatus().equals("2") || mapInfo.getStatus().equals("3")) {
                        DialogUtils.showDialog(CupMapActivity.this, "提示", mapInfo.getMsg(), "返回", "", false, false, new CallBack() {

                            @Override
                            public void callBack(Object data) {
                                if ((Integer) data == 1) {
                                    finish();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(mapInfo.getMsg());
                }
                return null;
            }
        }, CupMapInfo.class);
    }

    /**
     * Builds the labelled marker view: isunlit picks the unlit or lit star background, and the
     * name goes in the title text; the view is then rendered into a marker icon by fromView.
     */
    private View getBitmapView(boolean isunlit, String starName) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_marker_title_layout, null);
        ImageView itemMarkerIv = (ImageView) view.findViewById(R.id.item_marker_iv);
        TextView itemMarkerTitle = (TextView) view.findViewById(R.id.item_marker_title_tv);
        if (isunlit) {
            itemMarkerIv.setBackgroundResource(R.drawable.star_region_un_icon1);
        } else {
            itemMarkerIv.setBackgroundResource(R.drawable.star_region_icon1);
        }
        itemMarkerTitle.setText(starName);
        return view;
    }

    //星域详情更新事件
    @Subscribe
    public void RefreshMethod(CupMapRefreshEvent event) {
        answerNumTv.setText("答题数量：" + event.getAnswerNum());
        integralTv.setText("获取积分：" + event.getIntegral());
    }


    /**
     * 活动结束
     *
     * @param activeEndEvent
     */
    @Subscribe
    public void EndMethod(ActiveEndEvent activeEndEvent) {
        finish();
    }

    // 计算重心点,根据一组点的集合来计算。
    public static LatLng getCenterOfGravityPoint(List<LatLonInfo> points) {
        float centerLat = 0, centerLng = 0;
        for (int i = 0; i < points.size(); i++) {
            centerLat += Float.valueOf(points.get(i).getLatitude());
            centerLng += Float.valueOf(points.get(i).getLongitude());
        }
        centerLat = centerLat / points.size();
        centerLng = centerLng / points.size();
        return new LatLng(centerLat, centerLng);
    }

    // 定位回调监听
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 means a valid fix; any other code is only logged, and mLatLng keeps
                // its previous value.
                if (aMapLocation.getErrorCode() == 0) {
                    mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    if (isFirstShow) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLatLng.latitude, mLatLng.longitude), 19, 0, 0));
                        aMap.moveCamera(cameraUpdate);
                        isFirstShow = false;
                    }
                    // The message depends on whether AMapUtils reports the new fix as inside the
                    // boundary points; with no boundary loaded yet, the text is left unchanged.
                    if (areaList != null && areaList.size() > 0) {
                        if (AMapUtils.getInstance().isContentLatLon(CupMapActivity.this, areaList, mLatLng)) {
                            chaochuTv.setText("请行走到星域范围内进行探索");
                        } else {
                            chaochuTv.setText("当前地址超出活动范围");
                        }
                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            // Opens the prompt only if the user's last fix lies within the star's circle;
            // otherwise the tap shows no dialog.
            if (isCircleContent(new LatLng(Double.valueOf(((AreaListInfo) marker.getObject()).getLatitude()), Double.valueOf(((AreaListInfo) marker.getObject()).getLongitude())), mLatLng, ((AreaListInfo) marker.getObject()).getRadius())) {
                DialogUtils.showDialog(CupMapActivity.this, "提示", "是否进入星域", "进入星域", "取消", false, true, new CallBack() {

                    @Override
                    public void callBack(Object data) {
                        if ((Integer) data == 1) {
                            // Both intents carry the cup id under "id" and the star id under
                            // "starId"; only the target screen depends on isCanMove.
                            if (isCanMove.equals("1")) {
                                startActivity(new Intent(CupMapActivity.this, CupExploreStarAct.class).putExtra("id", cupId).putExtra("starId", ((AreaListInfo) marker.getObject()).getId()).putExtra("id", cupId));
                            } else {
                                startActivity(new Intent(CupMapActivity.this, CupNotMoveExploreStarAct.class).putExtra("id", cupId).putExtra("starId", ((AreaListInfo) marker.getObject()).getId()).putExtra("id", cupId));
                            }
                        }
                    }
                });
            }
            // Returning false leaves the tap unconsumed, so the map still applies its default
            // marker click behaviour after this handler.
            return false;
        }
    };

    /**
     * Compares the straight-line distance in metres with the radius string; for example, a user 30
     * m from the centre with radius "50" is inside, and 60 m is not. A distance equal to the
     * radius also counts as inside.
     */
    private boolean isCircleContent(LatLng circlePoint, LatLng mPoint, String radius) {
        // 尚未获得定位结果时不在任何星域内
        if (mPoint == null) {
            return false;
        }
        float mDistance = com.amap.api.maps.AMapUtils.calculateLineDistance(circlePoint, mPoint);
        if (mDistance <= Float.valueOf(radius)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the plain string "JFXQ" to any EventBus subscribers of String before this activity
        // unregisters.
        EventBus.getDefault().post("JFXQ");
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Releases the map resources held by the AMapUtils singleton, which this screen used for
        // the in-area check.
        AMapUtils.getInstance().destoryMapView();
        // Unregistering last means the events posted above cannot reach this activity's own
        // subscribers after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Reloading on every resume lets star statuses and counters changed on an explore screen
        // show up when the user comes back.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // 1000 表示路线搜索成功
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    // Only the first path is drawn; the previous overlay is removed first so that
                    // the map shows at most one walking route.
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(this, aMap,
                            walkPath, mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    // Adjusts the camera so the whole route, from its start point to its target,
                    // fits on screen.
                    walkRouteOverlay.zoomToSpan();
                }
            }
        }

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }
}
