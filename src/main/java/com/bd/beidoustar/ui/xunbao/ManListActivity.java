/*
 * Shows the activities returned for one city and type id in two switchable views: a
 * pull-to-refresh list and an AMap map with one circle and one marker per distinct join place.
 * initData fetches the data, appends it to the list adapter and copies the batch into the list
 * field; addMapMarker then groups that copy by place and redraws the map. A tap on a list row, or
 * on a row inside a marker's info window, sends the user to the login, enter, sign-in or detail
 * screen by the same state rules. EventBus messages about refresh, login or logoff clear the list
 * and fetch again, and the MapView is driven by the activity's lifecycle callbacks.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bd.beidoustar.LoginActivity;
import com.bd.beidoustar.R;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.model.ActiveListInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.ui.viewholder.ActiveViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManListActivity extends ToolBarActivity implements AMap.OnMarkerClickListener,AMap.OnInfoWindowClickListener {

    private RecyclerView recyclerView;
    private RecyclerArrayAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout emptyLl;
    private MapView mMapView;
    private AMap aMap;
    /**
     * Holds only the activities of the latest successful response, while the adapter keeps
     * appending on every load; addMapMarker reads this copy, so the map shows just the last batch.
     */
    private List<ActiveListInfo.ActiveInfo> list = new ArrayList<>();
    /**
     * Intent extra keys read in onCreate: the city and type ids go into every request, and the
     * title becomes the toolbar text.
     */
    public static final String CITY_ID = "city_id";
    public static final String TITLE = "title";
    public static final String TYPE_ID = "type_id";
    /**
     * Filters sent with every list request; each is null if the launching intent lacked that
     * extra.
     */
    private String cityId, typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_list_layout);
        setTitleText(getIntent().getStringExtra(TITLE));
        // Registered before initView runs, so a subscriber can fire while adapter is still null,
        // which is why the EventMethod handlers null-check it; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        cityId = getIntent().getStringExtra(CITY_ID);
        typeId = getIntent().getStringExtra(TYPE_ID);
        mMapView = (MapView) findViewById(R.id.mapview);
        // The MapView must get this Bundle and the later lifecycle calls (onResume, onPause,
        // onDestroy, onSaveInstanceState below) to render and to release its resources.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(1);
        uiSettings.setLogoBottomMargin(-100);
        // initView must run before initData because the request callback uses the adapter, the
        // empty view and the refresh layout that initView creates.
        initView();
        checkGps();
        initData(true);
    }

    /**
     * Shows a dialog only when location is off; when its callback receives 1 it opens the system
     * location settings screen, and any other value does nothing.
     */
    private void checkGps() {
        // 判断是否开启定位
        boolean gpsIsOpen = AppUtils.checkGPSIsOpen(getApplicationContext());
        if (!gpsIsOpen) {
            DialogUtils.showDialog(this, "提示", "请在设置中打开定位服务", "设置", "取消", true, true, new CallBack() {
                        @Override
                        public void callBack(Object param) {
                            if ((int) param == 1) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    }
            );
        }
    }

    private void initView() {
        emptyLl = (LinearLayout) findViewById(R.id.active_empty_ll);
        recyclerView = (RecyclerView) findViewById(R.id.active_recycler);
        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this));
        // Rows of both this list and the info-window lists are built by ActiveViewHolder.
        adapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ActiveViewHolder(parent);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Logged-out users are sent to the login screen and nothing else happens.
                if (!UserManager.getIsAlreadyLogin()) {
                    // 未登录
                    startActivity(new Intent(ManListActivity.this, LoginActivity.class));
                    return;
                }
                // position indexes the adapter's full data, which holds every batch appended since
                // the last clear.
                ActiveListInfo.ActiveInfo data = (ActiveListInfo.ActiveInfo) adapter.getAllData().get(position);
                String title = data.getTypeName();
                if (TextUtils.isEmpty(title))
                    title = "活动详情";
                // State "2" always opens the detail page. Otherwise status picks the screen: "1"
                // opens the enter page; "2" opens detail when is_sign is "0" and sign-in for any
                // other value; any other status opens detail. Example: state "1", status "2",
                // is_sign "1" opens CupSignInActivity. A null state, status or is_sign throws
                // NullPointerException on equals.
                if (data.getState().equals("2")){
                    // 进入详情页面
                    startActivity(new Intent(ManListActivity.this, CupDetailActivity.class)
                            .putExtra("cupid", data.getId()).putExtra("title", title));
                }else {
                    if (data.getStatus().equals("1")) {
                        startActivity(new Intent(ManListActivity.this, CupEnterActivity.class)
                                .putExtra("cupid", data.getId()).putExtra("title", title));
                    } else if (data.getStatus().equals("2")) {
                        if (data.getIs_sign().equals("0")) {
                            // 进入详情页面
                            startActivity(new Intent(ManListActivity.this, CupDetailActivity.class)
                                    .putExtra("cupid", data.getId()).putExtra("title", title));
                        } else {
                            startActivity(new Intent(ManListActivity.this, CupSignInActivity.class)
                                    .putExtra("cupid", data.getId()).putExtra("title", title));
                        }
                    } else {
                        // 进入详情页面
                        startActivity(new Intent(ManListActivity.this, CupDetailActivity.class)
                                .putExtra("cupid", data.getId()).putExtra("title", title));
                    }
                }
            }
        });
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.active_tr);
        // Load-more is switched off, so a pull gesture only reaches onRefresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing first is needed because the callback appends with addAll; without it a
                // refresh would show every row twice.
                adapter.clear();
                initData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Passing false makes the callback end the load-more animation instead of the
                // refresh one.
                initData(false);
            }
        });
        TextView left_tv = (TextView) findViewById(R.id.left_tv);
        TextView right_tv = (TextView) findViewById(R.id.right_tv);
        // The map and the list swap visibility but both stay alive, so the map keeps its markers
        // while hidden.
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMapView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        });
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMapView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends a fixed "0" with cityId and typeId; isFresh only decides which refresh animation the
     * callback ends.
     */
    private void initData(final boolean isFresh) {
        RequestTools.excuteActiveListByType(this, "0", cityId, typeId, new CallBackClass() {
            @Override
            public <T> T callBack(T entity) {
                ActiveListInfo info = (ActiveListInfo) entity;
                // Code 1 with a non-empty list is the only success case; a null or empty list, or
                // any other code, hides the list and shows the empty view, leaving the adapter
                // contents and the map markers as they were.
                if (info.getCode() == 1) {
                    if (info.getList() != null && info.getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLl.setVisibility(View.GONE);
                        adapter.addAll(info.getList());
                        // The copy is replaced, not appended, before addMapMarker reads it.
                        list.clear();
                        list.addAll(info.getList());
                        addMapMarker();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                }
                if (isFresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // Runs after every response, success or not: animates the camera over 1000 ms to a
                // fixed point at zoom 3 with no tilt or bearing, wherever the markers are.
                CameraPosition cp = new CameraPosition(new LatLng(Double.valueOf("36.930292"), Double.valueOf("104.970924")), 3f, 0f, 0);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
                aMap.animateCamera(update, 1000, null);
                return null;
            }
        }, ActiveListInfo.class);
    }

    /**
     * Groups activities by their join_place string, written as "longitude;latitude", then draws
     * one circle and one marker per distinct place. Example: three activities at places P, Q, P
     * give two groups, P with two activities and Q with one, so two circles and two markers. Each
     * place string needs a ";" with a parseable number on both sides, or the split index or
     * Double.valueOf throws.
     */
    private void addMapMarker() {
        List<LatLng> latLngList = new ArrayList<>();
        String longitude = "";
        String latitude = "";
        // Each ActiveListInfo here is only a grouping container: msg holds the place string and
        // list holds the activities at that place.
        List<ActiveListInfo> placeCountList = new ArrayList<>();
        List<String> placeList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String joinPlace = list.get(i).getJoin_place();
            // placeList keeps first-seen order and handles each place once; the inner loop
            // collects every activity with an identical string, so the same coordinates written
            // differently form separate groups.
            if (!placeList.contains(joinPlace)) {
                placeList.add(joinPlace);
                ActiveListInfo info = new ActiveListInfo();
                info.setMsg(joinPlace);
                // The first part is longitude and the second latitude, while LatLng takes latitude
                // first: "120.5;30.2" becomes LatLng(30.2, 120.5).
                longitude = joinPlace.split(";")[0];
                latitude = joinPlace.split(";")[1];
                latLngList.add(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
                List<ActiveListInfo.ActiveInfo> activeList = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    if (joinPlace.equals(list.get(j).getJoin_place())) {
                        activeList.add(list.get(j));
                    }
                }

                info.setList(activeList);
                placeCountList.add(info);
            }
        }

        // The circles and markers of an earlier load go first, so a reload shows only these places.
        aMap.clear();
        for (int i = 0; i < placeCountList.size(); i++) {
            String joinPlace = placeCountList.get(i).getMsg();
            longitude = joinPlace.split(";")[0];
            latitude = joinPlace.split(";")[1];
            // Circle of radius 300 (metres in AMap) with a fill alpha of 99 out of 255 and a
            // stroke alpha of 1, which leaves the outline almost invisible.
            aMap.addCircle(new CircleOptions()
                    .center(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)))
                    .radius(300)
                    .strokeColor(Color.argb(1, 1, 1, 1))
                    .fillColor(Color.argb(99, 102, 185, 255))
                    .strokeWidth(10));
        }

        for (int i = 0; i < placeCountList.size(); i++) {
            String joinPlace = placeCountList.get(i).getMsg();
            longitude = joinPlace.split(";")[0];
            latitude = joinPlace.split(";")[1];
            LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // The title and snippet are not what the window shows; infoWindowAdapter builds it
            // from the marker's object.
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title("dddd");
            markerOptions.snippet("dddddd");
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ManListActivity.this.getResources(), R.drawable.marker_qiu_bg)));
            // Anchor 0.5, 0.5 centres the icon on the place instead of setting its bottom edge
            // there.
            markerOptions.anchor(0.5f, 0.5f);
            // Runs once per marker but sets the same listener and adapter each time.
            aMap.setOnInfoWindowClickListener(ManListActivity.this);
            aMap.setInfoWindowAdapter(infoWindowAdapter);
            // The marker carries its place's activity list; getInfoWindowView casts it back to a
            // list of ActiveInfo.
            aMap.addMarker(markerOptions).setObject(placeCountList.get(i).getList());
        }
    }

    /**
     * getInfoWindow returns a complete custom view for the whole window; getInfoContents returns
     * null and adds nothing.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    @Subscribe
    public void EventMethod(String msg) {
        // Only "refresh_data" triggers a clear and reload; other strings are ignored.
        if (msg.equals("refresh_data")) {
            if (adapter != null) {
                adapter.clear();
            }
            initData(true);
        }
    }

    @Subscribe
    public void EventMethod(LoginEvent event) {
        // login_success and logoff both lead to the same clear and reload; other messages are
        // ignored.
        if (event.getMsg().equals("login_success")) {
            if (adapter != null) {
                adapter.clear();
            }
            initData(true);
        } else if (event.getMsg().equals("logoff")) {
            if (adapter != null) {
                adapter.clear();
            }
            initData(true);
        }
    }

    /**
     * Builds a new view on each info-window request: a small list of the marker's activities, with
     * the same row routing as the main list. The rows come from marker.getObject(), which
     * addMapMarker sets.
     */
    private View getInfoWindowView(Marker marker) {
        View view = LayoutInflater.from(this).inflate(R.layout.marker_info_window_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.view_recycler);
        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this));
        final RecyclerArrayAdapter infoAdapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ActiveViewHolder(parent);
            }
        };
        recyclerView.setAdapter(infoAdapter);
        infoAdapter.addAll((List<ActiveListInfo.ActiveInfo>) marker.getObject());
        infoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!UserManager.getIsAlreadyLogin()) {
                    // 未登录
                    startActivity(new Intent(ManListActivity.this, LoginActivity.class));
                    return;
                }
                // position indexes this window's own adapter, so it reaches only the activities at
                // this marker's place.
                ActiveListInfo.ActiveInfo data = (ActiveListInfo.ActiveInfo) infoAdapter.getAllData().get(position);
                String title = data.getTypeName();
                if (TextUtils.isEmpty(title))
                    title = "活动详情";
                if (data.getState().equals("2")){
                    // 进入详情页面
                    startActivity(new Intent(ManListActivity.this, CupDetailActivity.class)
                            .putExtra("cupid", data.getId()).putExtra("title", title));
                }else {
                    if (data.getStatus().equals("1")) {
                        startActivity(new Intent(ManListActivity.this, CupEnterActivity.class)
                                .putExtra("cupid", data.getId()).putExtra("title", title));
                    } else if (data.getStatus().equals("2")) {
                        if (data.getIs_sign().equals("0")) {
                            // 进入详情页面
                            startActivity(new Intent(ManListActivity.this, CupDetailActivity.class)
                                    .putExtra("cupid", data.getId()).putExtra("title", title));
                        } else {
                            startActivity(new Intent(ManListActivity.this, CupSignInActivity.class)
                                    .putExtra("cupid", data.getId()).putExtra("title", title));
                        }
                    } else {
                        // 进入详情页面
                        startActivity(new Intent(ManListActivity.this, CupDetailActivity.class)
                                .putExtra("cupid", data.getId()).putExtra("title", title));
                    }
                }
            }
        });
        return view;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the finished activity receives no more events.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes drawing with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its state in the same Bundle that onCreate later passes back to it.
        mMapView.onSaveInstanceState(outState);
    }
}
