/*
 * Shows one cup event's details and lets the user sign in only while the device is within a set
 * distance of the sign-in point. onCreate reads the cup id, binds the map, requests the details
 * and then starts location updates. The detail callback fills the views and stores the sign-in
 * point, radius and refresh interval in fields that the location listener reads on every fix. When
 * the details carry no sign-in point, a repeating timer asks the server for it. Signing in and
 * leaving the event each ask for confirmation, call the server, post "refresh_data" on EventBus
 * and close the screen, while a map tap opens CupSignInMapActivity at the event's location.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
import com.bd.beidoustar.model.CupSignInInfo;
import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.model.SignInLatLonInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.widget.CommonWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class CupSignInActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    //高德地图
    private AMap aMap;
    /**
     * Created in initLocation, released in onDestroy; it delivers fixes to mAMapLocationListener.
     */
    AMapLocationClient mLocationClient;

    /**
     * Intent extra key for the toolbar title.
     */
    public static final String TITLE = "title";
    private TextView titleTv;
    private TextView descTv;
    private TextView starTv;
    private TextView addressTv;
    private TextView personNumTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView timeingTv;
    private LinearLayout notSignInLl;
    /**
     * Intent extra key for the cup id that every request from this screen sends.
     */
    public static final String CUPID = "cupid";
    private String cupId = "";
    private TextView exitActiveTv;
    /**
     * Last detail response. It is null until initData's callback runs, so onClick checks it before
     * reading any of its values.
     */
    private CupSignInInfo info;
    private LinearLayout signInLl;
    private CardView signInCv;
    private TextView signInTimeTv;
    private TextView signInAddrTv;
    private LinearLayout mapLl;
    private CountDownTimer timer;
    /**
     * Seconds between sign-in point requests. It is -1 until the details arrive, and loopMethod,
     * its only reader, starts only after that.
     */
    private int refreshTime = -1;
    /**
     * Sign-in point and radius as strings from the server. While either coordinate is empty, the
     * location listener leaves the sign-in button alone, so it stays disabled.
     */
    private String signInLat = "";
    private String signInLon = "";
    private String distance = "";
    /**
     * Latest successful fix, read only inside the location listener.
     */
    private LatLng mLatLng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cup_signin_layout);
        // Null when the extra is missing; it is passed unchanged to every request.
        cupId = getIntent().getStringExtra(CUPID);
        //获取地图控件引用
        mMapView = findViewById(R.id.cup_sign_signin_mapview);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // initView must run before initData, because the detail callback writes to the views that
        // initView binds, and initView also needs the aMap set above. Location starts last; fixes
        // that arrive before the details are ignored for sign-in, since the point is still empty.
        initView();
        initData();
        checkGps();
        initLocation();
    }

    /**
     * Prompts only when the GPS check fails. A dialog result of 1 is the Settings button, which
     * opens the system location settings; cancelling leaves the screen as it is.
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
     * Builds a new client with high-accuracy mode; it is called once, from onCreate.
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
     * Runs on each fix and keeps the sign-in button in step with the user's distance from the
     * sign-in point, so the button can switch on and off as the user moves.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // With no sign-in point there is nothing to measure, so the button keeps its
                    // last state.
                    if (!TextUtils.isEmpty(signInLat) && !TextUtils.isEmpty(signInLon)) {
                        LatLng latLng = new LatLng(Double.valueOf(signInLat), Double.valueOf(signInLon));
                        // Straight-line distance in metres. Example: dis 80 with distance "100"
                        // enables the button, while dis 150 greys it; the test is inclusive, so
                        // exactly 100 still enables it.
                        float dis = AMapUtils.calculateLineDistance(mLatLng, latLng);
                        Log.e("---", dis + "");
                        if (dis <= Float.valueOf(distance)) {
                            // setEnabled decides whether taps reach onClick; the background only
                            // shows that state.
                            signInLl.setEnabled(true);
                            signInLl.setBackgroundResource(R.drawable.sign_in_red_bg);
                        } else {
                            signInLl.setEnabled(false);
                            signInLl.setBackgroundResource(R.drawable.sign_in_grey_bg);
                        }
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Binds the views and sets up the small preview map. The own-location layer is on but its
     * marker is hidden, and all controls and gestures are off, so the map takes no input and taps
     * are handled through mapLl.
     */
    private void initView() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getStringExtra(TITLE));
        Toolbar toolbar = findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //积分规则
        TextView integralTv = findViewById(R.id.cup_sign_integral_rule_tv);
        integralTv.setOnClickListener(this);

        titleTv = findViewById(R.id.cup_sign_title_tv);
        descTv = findViewById(R.id.cup_sign_desc_tv);
        starTv = findViewById(R.id.cup_sign_star_tv);
        addressTv = findViewById(R.id.cup_sign_address_tv);
        personNumTv = findViewById(R.id.cup_sign_person_num_tv);
        startTimeTv = findViewById(R.id.cup_sign_start_time_tv);
        endTimeTv = findViewById(R.id.cup_sign_end_time_tv);
        timeingTv = findViewById(R.id.cup_sign_timeing_tv);


        //未签到和退出活动
        notSignInLl = findViewById(R.id.cup_sign_not_signin_ll);
        exitActiveTv = findViewById(R.id.cup_sign_exit_active_tv);
        exitActiveTv.setOnClickListener(this);

        //签到
        signInLl = findViewById(R.id.cup_sign_signin_ll);
        signInLl.setOnClickListener(this);
        // Starts disabled and grey; only the location listener turns it on.
        signInLl.setEnabled(false);
        signInLl.setBackgroundResource(R.drawable.sign_in_grey_bg);

        signInCv = findViewById(R.id.cup_sign_signin_cardview);
        signInTimeTv = findViewById(R.id.cup_sign_signin_time);
        signInAddrTv = findViewById(R.id.cup_sign_signin_addr_tv);
        //地图
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        //开启定位
        aMap.setMyLocationEnabled(true);
        //实例化UiSettings类对象
        UiSettings uiSettings = aMap.getUiSettings();
        //不显示地图上的缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //不显示地图上的指南针
        uiSettings.setCompassEnabled(false);
        //不显示地图上的定位按钮，即蓝点按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //不显示地图上的比例尺
        uiSettings.setScaleControlsEnabled(false);
        //不可以拖动地图
        uiSettings.setAllGesturesEnabled(false);
        // A tap here opens the larger map through onClick.
        mapLl = findViewById(R.id.cup_sign_signin_map_click);
        mapLl.setOnClickListener(this);
    }

    /**
     * Fetches the cup details asynchronously; everything this screen knows about the event arrives
     * in this callback.
     */
    private void initData() {
        //获取杯活动详情
        RequestTools.excuteCupSignInInfo(this, cupId, new CallBackClass() {
            @Override
            public <T> T callBack(T result) {
                info = (CupSignInInfo) result;
                // Code 1 means success. Any other code only shows the server message and leaves
                // the views, the sign-in point and the button unchanged.
                if (info.getCode() == 1) {
                    titleTv.setText(info.getTitle());
                    descTv.setText("主办方：" + info.getDesc());
                    starTv.setText(info.getStarNum() + "星光");
                    addressTv.setText("活动地址：" + info.getAddress());
                    personNumTv.setText("活动人数：" + info.getPerNum() + "人");
                    startTimeTv.setText("开始时间：" + info.getStartTime());
                    endTimeTv.setText("报名截止：" + info.getEndTime());
                    timeingTv.setText("寻宝时长：" + info.getDuration());

                    signInTimeTv.setText(info.getSignTime());
                    signInAddrTv.setText("签到地点" + info.getAddress());

                    //设置签到地址，半径，刷新频率
                    signInLat = info.getSignInLat();
                    signInLon = info.getSignInLon();
                    distance = info.getDistance();
                    // Parsed before the check below, because loopMethod reads it to set the
                    // interval.
                    refreshTime = Integer.valueOf(info.getRefreshTime());
                    // Without a sign-in point in the details, start polling for one. When a point
                    // is present, no polling runs and the values set above stay fixed.
                    if (TextUtils.isEmpty(info.getSignInLat()) || TextUtils.isEmpty(info.getSignInLon())) {
                        loopMethod();
                    }
                    // Centres the preview on the event location, not the sign-in point, at zoom 12
                    // with no tilt or bearing, animated over 1000 ms.
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(Double.valueOf(info.getLatitude()), Double.valueOf(info.getLongitude())), 12, 0, 0));
                    aMap.animateCamera(update, 1000, null);
                    // Flat orange marker at the same event location.
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(Double.valueOf(info.getLatitude()), Double.valueOf(info.getLongitude())));
                    options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_orange)));
                    options.setFlat(true);
                    aMap.addMarker(options);
                } else {
                    ToastUtils.showShort(info.getMsg());
                }
                return null;
            }
        }, CupSignInInfo.class);
    }

    /**
     * Each round is a new CountDownTimer of refreshTime seconds (5 gives 5000 ms) with an empty
     * one-second tick. When a round ends it requests the sign-in point and starts the next round,
     * so requests repeat until onDestroy cancels the timer; the field always holds the current
     * round's timer.
     */
    private void loopMethod() {
        timer = new CountDownTimer(refreshTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cancel();
                // The request is asynchronous; the next round starts without waiting for its
                // answer.
                getSignIn();
                loopMethod();
            }
        }.start();
    }

    /**
     * On code 1 the returned coordinates replace the stored ones, and the next location fix
     * measures against them. Other codes are ignored, and the old values stay.
     */
    private void getSignIn() {
        RequestTools.excuteCupSignInPostionInfo(this, cupId, new CallBackClass() {
            @Override
            public <T> T callBack(T result) {
                SignInLatLonInfo signInLatLonInfo = (SignInLatLonInfo) result;
                if (signInLatLonInfo.getCode() == 1) {
                    signInLat = signInLatLonInfo.getLatitude();
                    signInLon = signInLatLonInfo.getLongitude();
                }
                return null;
            }
        }, SignInLatLonInfo.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The URL comes from info loaded in initData. Until the details have arrived, or
            // when they failed, the rule and the map taps do nothing.
            case R.id.cup_sign_integral_rule_tv://积分规则
                if (info == null || info.getCode() != 1) {
                    break;
                }
                startActivity(new Intent(this, CommonWebViewActivity.class)
                        .putExtra("webview_url", info.getIntegralRule())
                        .putExtra("webview_title", "积分规则"));
                break;
            // Leaving and signing in need no loaded details; they only use cupId.
            case R.id.cup_sign_exit_active_tv://退出活动
                logoutMethod();
                break;
            // Reached only while the location listener has signInLl enabled.
            case R.id.cup_sign_signin_ll://签到
                signInActive();
                break;
            case R.id.cup_sign_signin_map_click://点击地图进入地图页面
                if (info == null || info.getCode() != 1) {
                    break;
                }
                startActivity(new Intent(this, CupSignInMapActivity.class)
                        .putExtra(CupSignInMapActivity.LAT, info.getLatitude())
                        .putExtra(CupSignInMapActivity.LON, info.getLongitude()));
                break;
        }
    }

    /**
     * A dialog result of 1 means the user confirmed, and only then is the sign-in request sent.
     */
    private void signInActive() {
        DialogUtils.showDialog(this, "提示", "是否确认签到？", "确定", "取消", false, false, new CallBack() {
            @Override
            public void callBack(Object o) {
                int resNum = (int) o;
                if (resNum == 1) {
                    RequestTools.excuteCupSignInActiveInfo(CupSignInActivity.this, cupId, new CallBackClass() {
                        @Override
                        public <T> T callBack(T result) {
                            // This local info holds the plain response and hides the details field
                            // of the same name.
                            Response info = (Response) result;
                            if (info.getCode() == 1) {
                                // On success it opens the cup's detail screen, posts
                                // "refresh_data" for EventBus subscribers, and finishes so that
                                // Back does not return here.
                                startActivity(new Intent(CupSignInActivity.this, CupDetailActivity.class).putExtra("cupid", cupId));
                                EventBus.getDefault().post("refresh_data");
                                finish();
                            } else {
                                // On failure the screen stays open and the server message is
                                // shown.
                                ToastUtils.showShort(info.getMsg());
                            }
                            return null;
                        }
                    }, Response.class);
                }
            }
        });
    }

    /**
     * Same confirm-then-request flow as signInActive, but on success it only posts "refresh_data"
     * and closes the screen, opening nothing else.
     */
    private void logoutMethod() {
        DialogUtils.showDialog(this, "提示", "是否退出当前活动？", "确定", "取消", false, false, new CallBack() {
            @Override
            public void callBack(Object o) {
                int resNum = (int) o;
                if (resNum == 1) {
                    RequestTools.excuteCupSignInLogoutInfo(CupSignInActivity.this, cupId, new CallBackClass() {
                        @Override
                        public <T> T callBack(T result) {
                            Response info = (Response) result;
                            if (info.getCode() == 1) {
                                EventBus.getDefault().post("refresh_data");
                                finish();
                            } else {
                                ToastUtils.showShort(info.getMsg());
                            }
                            return null;
                        }
                    }, Response.class);
                }
            }
        });
    }

    /**
     * Cancelling the timer stops further sign-in point requests once the screen is gone, and
     * destroying the client ends location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
}
