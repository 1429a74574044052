/*
 * Builds the activity home tab. It inflates the layout, wires the click handlers and registers for
 * EventBus events, then starts three separate loads: home data (ad banner plus activity
 * categories), the server city list, and a location-permission request that starts an AMap
 * location client. The city name and cityId are shared state. The location callback, the city-list
 * callback and CityEvent all write them, and they are also saved to preferences. The search bar
 * and every category page refuse to open until cityId is non-empty. Home data is reloaded on
 * pull-to-refresh, on a REFRESH_DATA string event and on login or logoff events, and each reload
 * rebuilds the banner, the pager and its dots.
 */
package com.bd.beidoustar.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bd.beidoustar.AcitveActivity;
import com.bd.beidoustar.AddressActivity;
import com.bd.beidoustar.LoginActivity;
import com.bd.beidoustar.MainActivity;
import com.bd.beidoustar.PersonActivity;
import com.bd.beidoustar.R;
import com.bd.beidoustar.ZHXHActivity;
import com.bd.beidoustar.address.City2Bean;
import com.bd.beidoustar.app.Constant;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.base.BaseFragment;
import com.bd.beidoustar.event.CityEvent;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.model.AdInfo;
import com.bd.beidoustar.model.CityListInfo;
import com.bd.beidoustar.model.HomeActiveItemInfo;
import com.bd.beidoustar.model.HomeInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.PermissionsUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.huodong.SearchAct;
import com.bd.beidoustar.ui.wode.MessAct;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;
import com.bd.beidoustar.ui.xunbao.ManListActivity;
import com.bd.beidoustar.widget.CommonWebViewActivity;
import com.bd.beidoustar.widget.xbanner.XBanner;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HuodongFragment extends BaseFragment {
    private View view;
    private TextView cityNameTv;//城市名称
    private LinearLayout addrLl;//定位ll
    private LinearLayout personLl; //投稿
    private ViewPager viewPager;
    private LinearLayout dotLl;//点点
    private List<View> list = new ArrayList<>();
    private LinearLayout activeLl;
    /**
     * Categories from the latest home response; page click handlers read this field at click time,
     * so they see the list of the most recent reload.
     */
    private List<HomeActiveItemInfo> activeList;

    private CardView emptyCardView;//空布局CardView
    private TwinklingRefreshLayout refreshLayout;
    private int page = 1;
    /**
     * Guide visibility is decided only once per fragment instance, on the first home response with
     * code 1.
     */
    private boolean isFirst = true;//是否第一次进入
    /**
     * Located city name; it stays empty until a fix succeeds, and initCityData branches on whether
     * it is still empty when the list arrives.
     */
    private String city = "";//当前城市
    /**
     * City id passed to search and category screens; empty means no id has been resolved or chosen
     * yet.
     */
    private String cityId = "";
    //搜索
    private LinearLayout searchLl;
    //消息 小喇叭
    private FrameLayout messLl;
    private List<AdInfo> adList;//广告列表
    private XBanner adGallery;//广告位
    /**
     * String payload that EventMethod(String) compares against to trigger a reload.
     */
    public static final String REFRESH_DATA = "refresh_data";//刷新活动

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up first because every later callback writes into them.
        view = inflater.inflate(R.layout.huodong_fragment, container, false);
        initView();
        EventBus.getDefault().register(this);
        initData();
        // The city list and the location fix may arrive in either order: if the fix comes first,
        // the list callback matches the name; if the list comes first, it fills mDatas and the
        // location listener matches from it.
        initCityData();
        initPermission();
        return view;
    }

    /**
     * Coarse and fine location are requested separately, and each grant calls initLocation, whose
     * null check keeps a second grant from building a second client. Each denial shows a dialog
     * that leads to the app's settings page.
     */
    private void initPermission() {
        PermissionsUtils.requestSinglePermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, new CallBack() {
            @Override
            public void callBack(Object o) {
                // The helper reports the outcome as an int; 1 is a grant and any other value takes
                // the denial branch.
                int result = (int) o;
                if (result == 1) {//同意
                    initLocation();
                } else {
                    DialogUtils.showDialog(getActivity(), "提示", "请在权限管理中打开定位权限", "进入设置", "", true, true, new CallBack() {
                        @Override
                        public void callBack(Object o) {
                            // Opens the system app-details screen for the package name given as a
                            // literal.
                            AppUtils.showInstalledAppDetails(getActivity(), "com.bd.beidoustar");
                        }
                    });
                }
            }
        });

        PermissionsUtils.requestSinglePermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new CallBack() {
            @Override
            public void callBack(Object o) {
                int result = (int) o;
                if (result == 1) {//同意
                    initLocation();
                } else {
                    DialogUtils.showDialog(getActivity(), "提示", "请在权限管理中打开定位权限", "进入设置", "", true, true, new CallBack() {
                        @Override
                        public void callBack(Object o) {
                            AppUtils.showInstalledAppDetails(getActivity(), "com.bd.beidoustar");
                        }
                    });
                }
            }
        });
    }


    /**
     * Flattened city list; it is filled only when the list arrives before any located name,
     * otherwise it stays null, which the location listener checks.
     */
    private List<City2Bean> mDatas;

    private void initCityData() {
        RequestTools.excuteCityList(getActivity(), new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                CityListInfo info = (CityListInfo) t;
                // Responses with any code other than 1 are dropped without a message.
                if (info.getCode() == 1) {
                    if (!city.equals("")) {
                        Map<String, List<CityListInfo.CityGroupMap.ObjBean>> cityListMap = info.getCityList();
                        Set<String> keys = cityListMap.keySet();
                        for (String key : keys) {
                            List<CityListInfo.CityGroupMap.ObjBean> list = cityListMap.get(key);
                            for (CityListInfo.CityGroupMap.ObjBean objBean : list) {
                                // Matching is by containment: a located name "Hangzhou City"
                                // matches an entry "Hangzhou". The break leaves only the inner
                                // loop, so later groups are still scanned and a later match
                                // replaces cityId.
                                if (city.contains(objBean.getName())) {
                                    cityId = objBean.getId();
                                    break;
                                }
                            }
                        }
                        // Saved even when nothing matched, in which case the previous in-memory
                        // value is written.
                        PreferencesUtils.setPreferences("cityId", cityId);
                    } else {
                        mDatas = new ArrayList<>();
                        Map<String, List<CityListInfo.CityGroupMap.ObjBean>> cityListMap = info.getCityList();
                        Set<String> keys = cityListMap.keySet();
                        for (String key : keys) {
                            List<CityListInfo.CityGroupMap.ObjBean> list = cityListMap.get(key);
                            for (CityListInfo.CityGroupMap.ObjBean objBean : list) {
                                City2Bean city2Bean = new City2Bean();
                                city2Bean.setCity(objBean.getName());
                                city2Bean.setId(objBean.getId());
                                mDatas.add(city2Bean);
                            }
                        }
                    }
                }

                return null;
            }
        }, CityListInfo.class);
    }

    /**
     * Created once by initLocation and released in onDestroy.
     */
    AMapLocationClient mLocationClient;
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // AMap uses error code 0 for success; every other code falls back to saved or manual
            // city selection.
            if (location.getErrorCode() == 0) {//定位成功
                city = location.getCity();
                cityNameTv.setText(city);
                // When the city list has not loaded yet, cityId keeps its current value here and
                // initCityData resolves and saves it later.
                if (mDatas != null && mDatas.size() > 0) {
                    for (City2Bean city2Bean : mDatas) {
                        // Here the break ends the only loop, so the first containing entry in
                        // flattened order wins.
                        if (city.contains(city2Bean.getCity())) {
                            cityId = city2Bean.getId();
                            break;
                        }
                    }
                }
                // cityId is saved even when nothing matched, so the stored id can be empty while a
                // city name is stored, until the city list answers.
                PreferencesUtils.setPreferences("city", city);
                PreferencesUtils.setPreferences("cityId", cityId);

            } else {//定位失败
                //如果有历史城市
                String savedCity = PreferencesUtils.getPreferences("city", "");
                if (!TextUtils.isEmpty(savedCity)) {
                    cityNameTv.setText(savedCity);
                    cityId = PreferencesUtils.getPreferences("cityId", "");
                } else {
                    cityNameTv.setText("定位失败");
                    //如果能进入城市选择界面
                    boolean canInAddress = PreferencesUtils.getPreferences("can_in_address", true);
                    if (canInAddress) {
                        startActivity(new Intent(getActivity(), AddressActivity.class));
                    }
                }

            }

        }
    };


    /**
     * Repeated calls do nothing once a client exists; this matters because both permission grants
     * call here.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            return;
        }
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mAMapLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // SignIn purpose combined with high-accuracy mode; the stop and start below make the
        // purpose take effect.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Releases the location client; the fragment view is not involved, so this runs only
            // when the fragment itself is destroyed.
            mLocationClient.onDestroy();
        }
    }

    /**
     * Fetches home data. finishRefreshing runs for both success and error codes, so a
     * pull-to-refresh spinner always stops once a response arrives.
     */
    private void initData() {
        RequestTools.getHomeData(getActivity(), new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                HomeInfo homeInfo = (HomeInfo) t;
                if (homeInfo.getCode() == 1) {
                    // Logged-out users always get the guide on the first load. Logged-in users get
                    // it only while the preference flag is still true, and the flag is cleared at
                    // once, so they see it a single time.
                    if (isFirst) {
                        boolean isLogin = UserManager.getIsAlreadyLogin();
                        if (isLogin) {
                            //第一次有没有进入过活动界面
                            boolean isFirstIn = PreferencesUtils.getPreferences("huodong_guide_is_first_show", true);
                            if (isFirstIn) {
                                PreferencesUtils.setPreferences("huodong_guide_is_first_show", false);
                                // Guide visibility is set through the static
                                // MainActivity.instance, so the main activity must already be
                                // created when this response arrives.
                                MainActivity.instance.setGuideLlIsV(true);
                            } else {
                                MainActivity.instance.setGuideLlIsV(false);
                            }
                        } else {
                            MainActivity.instance.setGuideLlIsV(true);
                        }
                        isFirst = false;
                    }

                    activeList = homeInfo.getTypeList();
                    adList = homeInfo.getAdList();
                    // An empty category list swaps the pager area for the empty card, but setData
                    // still runs, so the banner is refreshed either way.
                    if (activeList.size() > 0) {
                        activeLl.setVisibility(View.VISIBLE);
                        emptyCardView.setVisibility(View.GONE);
                    } else {
                        activeLl.setVisibility(View.GONE);
                        emptyCardView.setVisibility(View.VISIBLE);
                    }
                    setData();
                } else {
                    ToastUtils.showShort(homeInfo.getMsg());
                }
                refreshLayout.finishRefreshing();
                return null;
            }
        }, HomeInfo.class);
    }

    /**
     * Rebuilds the banner and pager from adList and activeList, so both must be set before the
     * call. The banner data, image loader and click listener are replaced on every reload, and the
     * banner shows the pic URLs in adList order.
     */
    private void setData() {
        //广告加载
        List<Object> list = new ArrayList<>();
        int size = adList.size();
        for (int i = 0; i < size; i++) {
            list.add(adList.get(i).getPic());
        }
        adGallery.setData(list, null);
        adGallery.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BitmapUtils.displayBanner(getActivity(), (String) model, (ImageView) view);
            }
        });
        adGallery.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, int position) {
                // The type string is parsed to an int. Banner position indexes adList directly
                // because the banner data was built in the same order.
                switch (Integer.valueOf(adList.get(position).getType())) {
                    case 1://打开链接
                        startActivity(new Intent(getActivity(), CommonWebViewActivity.class).putExtra("webview_title", adList.get(position).getTitle()).putExtra("webview_url", adList.get(position).getUrl()));
                        break;
                    case 2://跳转活动
                        String title = adList.get(position).getTypeName();
                        if (TextUtils.isEmpty(title)) {
                            title = "活动详情";
                        }
                        // Status "1" opens enrollment, "2" opens sign-in, and any other status
                        // opens the detail screen, all carrying the ad id as cupid.
                        if (adList.get(position).getStatus().equals("1")) {
                            //报名
                            startActivity(new Intent(getActivity(), CupEnterActivity.class).putExtra("cupid", adList.get(position).getId()).putExtra("title", title));
                        } else if (adList.get(position).getStatus().equals("2")) {
                            //签到
                            startActivity(new Intent(getActivity(), CupSignInActivity.class).putExtra("cupid", adList.get(position).getId()).putExtra("title", title));
                        } else {
                            //详情
                            startActivity(new Intent(getActivity(), CupDetailActivity.class).putExtra("cupid", adList.get(position).getId()).putExtra("title", title));
                        }
                        break;
                    case 3://跳转热点
                        // Type 3 switches the main activity to tab index 1 instead of starting a
                        // screen.
                        MainActivity.instance.changeTab(1);
                        break;
                }
            }
        });
        viewPager.setAdapter(new HomePagerAdapter(activeList));
        // Clearing first keeps dots from piling up across reloads, so the dot count always equals
        // the page count.
        dotLl.removeAllViews();

        //小圆点的布局
        for (int i = 0; i < activeList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.dot_bg);
            // Each dot is 50 by 50 pixels with 10-pixel side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            // Only the first dot starts selected, matching the new adapter's initial page 0.
            if (i == 0) {
                imageView.setSelected(true);
            }
            dotLl.addView(imageView);
        }
    }

    private void initView() {
        cityNameTv = view.findViewById(R.id.huodong_city_name_tv);
        addrLl = view.findViewById(R.id.huodong_address_ll);
        addrLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddressActivity.class));
            }
        });
        personLl = view.findViewById(R.id.huodong_person_ll);
        personLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PersonActivity.class));
            }
        });
        viewPager = view.findViewById(R.id.viewpager);
        dotLl = view.findViewById(R.id.dot_ll);
        activeLl = view.findViewById(R.id.huodong_active_ll);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Deselects every dot, then selects the one at the page index; this relies on
                // setData creating exactly one dot per page.
                for (int i = 0; i < dotLl.getChildCount(); i++) {
                    ImageView imageView = (ImageView) dotLl.getChildAt(i);
                    imageView.setSelected(false);
                }
                ImageView imageView = (ImageView) dotLl.getChildAt(position);
                imageView.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //活动list
        LinearLayout.LayoutParams activeLlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Pager height is a fraction of screen height taken from two integer resources;
        // multiplying before dividing leaves integer truncation to the last step.
        activeLlParams.height = AppUtils.getScreenHeight() * getResources().getInteger(R.integer.viewpager_height1) / getResources().getInteger(R.integer.viewpager_height2);
        viewPager.setLayoutParams(activeLlParams);

        emptyCardView = view.findViewById(R.id.huodong_empty_cardview);

        //刷新视图
        refreshLayout = view.findViewById(R.id.fragment_home_refreshLayout);
        // Only pull-down refresh is enabled, and it just repeats initData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }
        });

        //搜索
        searchLl = view.findViewById(R.id.huoodng_search_ll);
        messLl = view.findViewById(R.id.huodong_mess_fl);

        //设置广告位的大小
        Constant.HOME_AD_HEIGHT = (int) ((double) (AppUtils.getScreenWidth() - AppUtils.dipToPixel(30)) * 124 / 345);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((double) (AppUtils.getScreenWidth() - AppUtils.dipToPixel(30)) * 124 / 345));
        adGallery = view.findViewById(R.id.fragment_main_gallery_adgallery);
        adGallery.setLayoutParams(adParams);

        searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs a city id, so it is blocked with a toast until location or manual
                // selection supplies one.
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.showShort("请等待定位完成或请选择城市");
                    return;
                }
                startActivity(new Intent(getActivity(), SearchAct.class).putExtra("city_id", cityId));
            }
        });
        //小喇叭
        messLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                boolean isUserLogined = PreferencesUtils.getPreferences("is_already_logined", false);
                // Login state here comes from a preference key; logged-out taps go to the login
                // screen instead of messages.
                if (!isUserLogined) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), MessAct.class));
            }
        });
    }

    @Subscribe
    public void EventMethod(String event) {
        // Any String event reaches this subscriber; only REFRESH_DATA causes a reload.
        if (event.equals(REFRESH_DATA)) {
            initData();
        }
    }


    @Subscribe
    public void EventMethod(LoginEvent event) {
        // Both login success and logoff trigger the same reload so content follows the login
        // state; other messages are ignored.
        if (event.getMsg().equals("login_success")) {
            initData();
        } else if (event.getMsg().equals("logoff")) {
            initData();
        }
    }

    @Subscribe
    public void EventMethod(CityEvent event) {
        // A manually chosen city overrides the shown name and in-memory id only; neither the city
        // field nor the preferences are changed here.
        cityNameTv.setText(event.getCity());
        cityId = event.getCityId();
    }

    /**
     * Pager adapter over the category list handed over by setData; a new instance is created on
     * each reload.
     */
    private class HomePagerAdapter extends PagerAdapter {

        private List<HomeActiveItemInfo> homeList;

        public HomePagerAdapter(List<HomeActiveItemInfo> homeList) {
            this.homeList = homeList;
        }

        @Override
        public int getCount() {
            return homeList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are matched by identity because instantiateItem returns the page's root view
            // as its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates one category page, fills its image, title, count and description, and adds
            // it to the container.
            View view = View.inflate(getActivity(), R.layout.home_active_layout, null);
            LinearLayout activeBtLl = view.findViewById(R.id.home_active_handin_ll);
            ImageView activeIv = view.findViewById(R.id.home_active_iv);
            TextView activeTitleTv = view.findViewById(R.id.home_active_title_tv);
            TextView activeDesc1Tv = view.findViewById(R.id.home_active_desc1_tv);
            TextView activeDesc2Tv = view.findViewById(R.id.home_active_desc2_tv);
            TextView activeBtmTv = view.findViewById(R.id.home_active_btm_tv);
            //初始化数据等
            BitmapUtils.DisplayImageResource(getActivity(), homeList.get(position).getImg(), activeIv);
            activeTitleTv.setText(homeList.get(position).getName());
            String desc = homeList.get(position).getDes();
            // Button backgrounds cycle through four drawables by page index; page 5 gives 5 % 4 =
            // 1 and uses bth1.
            int position2 = position % 4;
            if (position2 == 0) {
                activeBtLl.setBackgroundResource(R.drawable.bth);
            } else if (position2 == 1) {
                activeBtLl.setBackgroundResource(R.drawable.bth1);
            } else if (position2 == 2) {
                activeBtLl.setBackgroundResource(R.drawable.bth2);
            } else {
                activeBtLl.setBackgroundResource(R.drawable.bth3);
            }

            // An empty or "0" count shows the no-activities text; any other count is shown with
            // the ongoing-activities suffix.
            if (!homeList.get(position).getNum().equals("") && !homeList.get(position).getNum().equals("0")) {
                activeBtmTv.setText(homeList.get(position).getNum() + "个进行中的活动");
            } else {
                activeBtmTv.setText("暂无活动");
            }

            if (!TextUtils.isEmpty(desc)) {
                // The check is for a literal backslash followed by n, not a newline character. It
                // is turned into a comma and split with limit -1, so "A\nB" gives ["A","B"] for
                // the two description lines. Commas already in the text split there too, and text
                // without the sequence leaves both views as inflated.
                if (desc.contains("\\n")) {
                    desc = desc.replace("\\n", ",");
                    String[] descLines = desc.split(",", -1);
                    activeDesc1Tv.setText(descLines[0]);
                    activeDesc2Tv.setText(descLines[1]);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(cityId)) {
                        ToastUtils.showShort("请等待定位完成或请选择城市");
                        return;
                    }
                    // Status "0" opens the ZHXH screen and needs a login. Other statuses open the
                    // man list for id "3" and the activity list for every other id, each passing
                    // the city id, type id and title.
                    if (activeList.get(position).getStatus().equals("0")) {
                        if (!UserManager.getIsAlreadyLogin()) {//未登录
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        startActivity(new Intent(getActivity(), ZHXHActivity.class).putExtra("title", activeList.get(position).getName()));

                    } else {
                        if (activeList.get(position).getId().equals("3")) {
                            startActivity(new Intent(getActivity(), ManListActivity.class)
                                    .putExtra("city_id", cityId).putExtra("type_id", activeList.get(position).getId()).putExtra("title", activeList.get(position).getName()));
                        } else {
                            startActivity(new Intent(getActivity(), AcitveActivity.class)
                                    .putExtra("city_id", cityId).putExtra("type_id", activeList.get(position).getId()).putExtra("title", activeList.get(position).getName()));
                        }
                    }
                }
            });
            // The page view is both added here and returned as its key, and destroyItem removes
            // that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
