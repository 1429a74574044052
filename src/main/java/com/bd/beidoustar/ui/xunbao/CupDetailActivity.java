/*
 * Shows one cup's detail screen: a map with the activity's area outlined and its stars marked,
 * four tabbed pages, live answer and points counts, and a running clock. onCreate reads the cup
 * id, wires the views, then initData requests the detail, which draws the map, fills the tabs and
 * starts a status poll every refreshTime seconds. Each poll in getCurTime sets the counts, enables
 * or greys the explore button, and sets the timeStatus and time fields. A one-second timer reads
 * those fields to redraw the clock. EventBus events can also update the counts or grey the button,
 * and onDestroy cancels both timers.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.event.ActiveEndEvent;
import com.bd.beidoustar.event.CupMapRefreshEvent;
import com.bd.beidoustar.model.AreaLocInfo;
import com.bd.beidoustar.model.CupCurTimeInfo;
import com.bd.beidoustar.model.CupDetailInfo;
import com.bd.beidoustar.model.StarLocInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.widget.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the points-rule link and the explore-star button only; the
 * toolbar's back arrow has its own listener.
 */
public class CupDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read here and passed on again to CupMapActivity.
     */
    public static final String TITLE = "title";
    public static final String CUPID = "cupid";
    private MapView mMapView;
    private AMap aMap;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * getCount returns this list's size, so there are four pages, and their order must match the
     * cases in instantiateItem.
     */
    private List<String> typeList = Arrays.asList("活动信息", "积分详情", "活动排名", "活动奖品");
    private TextView cupAnswerNumTv, integralTv, timeTv;
    /**
     * Assigned in the detail callback whatever its code, so it stays null until the first response
     * arrives.
     */
    private CupDetailInfo info;
    private CountDownTimer timer;

    private String cupId = "";
    /**
     * Seconds between status polls, taken from the detail response; it is -1 until then.
     */
    private int refreshTime = -1;
    /**
     * -1 means no status has arrived and ticks do nothing, 1 makes the clock count up, 2 makes it
     * count down.
     */
    private int timeStatus = -1;
    /**
     * Seconds shown on the clock, changed by one on each tick.
     */
    private float time = -1;
    private CountDownTimer loopTimer;
    private LinearLayout exploreStarLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cup_detail_layout);
        // Registered before any request goes out so no event is missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        cupId = getIntent().getStringExtra(CUPID);
        mMapView = (MapView) findViewById(R.id.cup_detail_mapview);
        // MapView needs its host's lifecycle forwarded; this call and the ones in onResume,
        // onPause, onSaveInstanceState and onDestroy do that.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initView();
        initData();
    }

    @Subscribe
    public void RefreshMethod(CupMapRefreshEvent event) {
        cupAnswerNumTv.setText(event.getAnswerNum());
        integralTv.setText(event.getIntegral());
    }

    @Subscribe
    public void EndMethod(ActiveEndEvent event) {
        exploreStarLl.setEnabled(false);
        exploreStarLl.setBackgroundResource(R.drawable.cup_detail_grey_bg);
    }

    private void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(TITLE));
        ((Toolbar) findViewById(R.id.id_tool_bar))
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(R.id.cup_detail_integral_rule_tv).setOnClickListener(this);

        exploreStarLl = (LinearLayout) findViewById(R.id.cup_detail_explore_star_ll);
        exploreStarLl.setOnClickListener(this);
        // Starts disabled; only a status poll enables it.
        exploreStarLl.setEnabled(false);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The support ViewPager raises any limit below 1 to 1, so neighbouring pages are still
        // built.
        mViewPager.setOffscreenPageLimit(0);

        cupAnswerNumTv = (TextView) findViewById(R.id.cup_detail_num_tv);
        integralTv = (TextView) findViewById(R.id.cup_detail_integral_tv);
        timeTv = (TextView) findViewById(R.id.cup_detail_time_tv);

        // Hides the built-in map controls.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
    }

    private void initData() {
        RequestTools.excuteGetCupActiveInfo(this, cupId, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                info = (CupDetailInfo) t;
                // A code of 1 means success; any other code only shows the server message.
                if (info.getCode() == 1) {
                    PreferencesUtils.setPreferences("map_id", info.getPanorama());
                    // Parsed once here; loopMethod multiplies it by 1000 to get milliseconds.
                    refreshTime = Integer.valueOf(info.getRefreshTime());

                    // The adapter is set only after info is filled, so pages 0 and 3 get the
                    // loaded detail.
                    mViewPager.setAdapter(mPagerAdapter);

                    PolygonOptions options = new PolygonOptions();
                    options.strokeWidth(15);
                    // A fill alpha of 1 out of 255 leaves the area almost clear, so only the green
                    // outline shows.
                    options.strokeColor(Color.rgb(48, 185, 147)).fillColor(Color.argb(1,1,1,1));
                    // Collects the polygon corners and the star points, so the camera bounds built
                    // below cover both.
                    List<LatLng> latLngs=new ArrayList<>();
                    List<AreaLocInfo> areaList = info.getAreaList();
                    for (int i = 0; i < areaList.size(); i++) {
                        latLngs.add(new LatLng(Double.valueOf(areaList.get(i).getLatitude()),Double.valueOf(areaList.get(i).getLongitude())));
                        options.add(new LatLng(Double.valueOf(areaList.get(i).getLatitude())
                                , Double.valueOf(areaList.get(i).getLongitude())));
                    }
                    aMap.addPolygon(options);
                    List<StarLocInfo> starList = info.getStarList();
                    for (int i = 0; i < starList.size(); i++) {
                        latLngs.add(new LatLng(Double.valueOf(starList.get(i).getLatitude()),Double.valueOf(starList.get(i).getLongitude())));

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(Double.valueOf(starList.get(i).getLatitude()), Double.valueOf(starList.get(i).getLongitude())));
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_icon);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        markerOptions.setFlat(true);
                        aMap.addMarker(markerOptions);
                    }
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for(int i=0;i<latLngs.size();i++){
                        builder.include(latLngs.get(i));
                    }
                    // Fits all collected points with 200 pixels of padding.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),200));
                    // The poll loop starts only here, once refreshTime is known.
                    loopMethod();

                } else {
                    ToastUtils.showShort(info.getMsg());
                }
                return null;
            }
        }, CupDetailInfo.class);

        // These run right away, alongside the detail request, so the status may arrive before
        // info.
        getCurTime();
        loopTimeMethod();
    }

    private void loopMethod() {
        // Example: a refreshTime of 30 gives a 30000 ms timer, and when it finishes it polls and
        // builds a new timer. The field always holds the newest timer, so onDestroy cancels the
        // live one.
        timer = new CountDownTimer(refreshTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                cancel();
                getCurTime();
                loopMethod();
            }
        }.start();
    }

    private void loopTimeMethod() {
        // One day of one-second ticks; the ticks, not the timer's countdown, drive the clock.
        loopTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timeStatus != -1) {
                    if (timeStatus == 1) {
                        time += 1;
                    } else {
                        time -= 1;
                    }
                    // A countdown that reaches zero stops at 00:00:00 and formats nothing more.
                    if (timeStatus == 2 && time <= 0) {
                        timeTv.setText("00:00:00");
                        return;
                    }

                    // Example: time 3725 gives s = 5, m = 125 / 60 = 2 and h = 1, shown as
                    // "01:02:05".
                    int s = (int) (time % 60);
                    int m = (int) (time % 3600 / 60);
                    int h = (int) (time / 3600);
                    timeTv.setText(String.format("%02d:%02d:%02d", h, m, s));
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void getCurTime() {
        RequestTools.excuteGetCupCurTimeInfo(this, cupId, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                // This local hides the info field, which stays the detail response.
                CupCurTimeInfo info = (CupCurTimeInfo) t;
                if (info.getCode() == 1) {
                    cupAnswerNumTv.setText(info.getAnswerNum());
                    integralTv.setText(info.getIntegralNum());

                    // Statuses 1, 3 and 4 grey the button; any other status enables it.
                    if (info.getStatus().equals("1") || info.getStatus().equals("3") || info.getStatus().equals("4")) {
                        exploreStarLl.setEnabled(false);
                        exploreStarLl.setBackgroundResource(R.drawable.cup_detail_grey_bg);
                    } else {
                        exploreStarLl.setEnabled(true);
                        exploreStarLl.setBackgroundResource(R.drawable.cup_detail_red_bg);
                    }

                    // Status 1 hides the clock and sets a count down from -1, which the tick turns
                    // into 00:00:00 at once.
                    if (info.getStatus().equals("1")) {
                        timeTv.setVisibility(View.GONE);
                        timeStatus = 2;
                        time = -1;
                    } else if (info.getStatus().equals("2")) {
                        timeTv.setVisibility(View.VISIBLE);
                        timeStatus = 1;
                        time = Float.valueOf(info.getGoingTime());
                    } else {
                        timeTv.setVisibility(View.GONE);
                    }
                }
                return null;
            }
        }, CupCurTimeInfo.class);
    }

    /**
     * Each page's view is built fresh when the pager asks for it and removed in destroyItem.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            switch (position) {
                case 0:
                    // The info and points tabs read the loaded detail; the points and ranking tabs
                    // get only the cup id.
                    CupHDXXView hdxxview = new CupHDXXView(CupDetailActivity.this);
                    View hdxxv = hdxxview.setCupInfo(info).getView();
                    container.addView(hdxxv);
                    return hdxxv;

                case 1:
                    CupJFXQView jfxqView = new CupJFXQView(CupDetailActivity.this);
                    View jfxqv = jfxqView.setCupId(cupId).getView();
                    container.addView(jfxqv);
                    return jfxqv;

                case 2:
                    CupRankView rankView = new CupRankView(CupDetailActivity.this);
                    View rankv = rankView.setCupId(cupId).getView();
                    container.addView(rankv);
                    return rankv;

                case 3:
                    CupPrizeView prizeView = new CupPrizeView(CupDetailActivity.this);
                    View prizev = prizeView.setCupInfo(info).getView();
                    container.addView(prizev);
                    return prizev;

                default:
                    break;
            }
            // Not reached while getCount returns 4.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cup_detail_integral_rule_tv:
                // The rule's URL comes with the detail response; before it a tap does nothing.
                if (info == null) {
                    break;
                }
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("webview_url", info.getIntegralRule()).putExtra("webview_title", "积分规则"));
                break;

            case R.id.cup_detail_explore_star_ll:
                // A status poll can enable the button before the detail arrives; the title this
                // screen was opened with stands in until then.
                startActivity(new Intent(this, CupMapActivity.class).putExtra(CUPID, cupId).putExtra(TITLE, info != null ? info.getTitle() : getIntent().getStringExtra(TITLE)));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops further polls and tick callbacks from touching views after
        // destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (loopTimer != null) {
            loopTimer.cancel();
            loopTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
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
}
