/*
 * Starts MainActivity under Robolectric with permissions and location arranged, then checks its
 * bottom tabs, the home, treasure and my tabs, the permission prompt, the update dialog, the city
 * picker and the logoff of a blocked account against the test server. Every activity built through
 * launch is kept in started, so the @After method can settle pending work and take each one
 * through pause, stop and destroy. The @Before method stops and drops Volley's static request
 * queue so each test starts with an empty one. Tests that change the server's world, seasons, cups
 * or a user's weeks copy the old values first and put them back in finally.
 */
package com.bd.beidoustar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.download.DownActivity;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.request.VolleyTools;
import com.bd.beidoustar.tools.PermissionsUtils;
import com.bd.beidoustar.ui.huodong.SearchAct;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.ui.wode.WodeRankAct;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.ManListActivity;
import com.bd.beidoustar.ui.xunbao.SeasonDetailActivity;
import com.bd.beidoustar.ui.xunbao.SeasonMapActivity;
import com.bd.beidoustar.widget.CommonWebViewActivity;
import com.bd.beidoustar.widget.xbanner.XBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.roughike.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import server.Api;
import server.Server;

/** The start: MainActivity's tabs, the home, treasure and "my" tabs, city picker, update check, forced logoff. */
public class MainTest extends AppTest {
    /**
     * Activities in launch order; index 0 is MainActivity in tests that begin with start.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** A fresh request queue: answers an earlier test left undelivered would never leave the old one. */
    @Before
    public void freshQueue() {
        // The queue is read by reflection; null means no request was sent yet, so there is nothing
        // to stop.
        RequestQueue q = ReflectionHelpers.getStaticField(VolleyTools.class, "requestQueue");
        if (q != null) {
            // stop() halts the old queue's dispatchers, and clearing the field keeps anything left
            // in it from reaching this test's screens.
            q.stop();
            ReflectionHelpers.setStaticField(VolleyTools.class, "requestQueue", null);
        }
    }

    @After
    public void destroy() {
        // Settling first lets answers still in flight land before the screens they target are
        // destroyed.
        settle();
        for (ActivityController<? extends Activity> c : started) {
            // pause, stop, destroy is the normal teardown order for a resumed activity.
            c.pause().stop().destroy();
        }
    }

    /** Starts the app, its permissions granted, the device in Beijing if fix; waits for all answers. */
    private MainActivity start(boolean fix) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before launch, so MainActivity's check passes without the prompt
        // tested in refusedPermissionsLeaveOnePromptThatOpensSettings.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(app.LOCATION_SERVICE);
        // Both providers follow fix; with fix false no last-known location is set either, which
        // drives the picker path.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, fix);
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(39.9087);
            location.setLongitude(116.3975);
            // A Location has time 0 unless set, so the fix is stamped with the current time.
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        return launch(MainActivity.class, null);
    }

    private <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup() resumes the activity; it is registered before settling so teardown reaches it
        // even if settling fails.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        settle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The page view a ViewPager holds for position, brought on screen first. */
    private static View page(Activity activity, int pagerId, int position) {
        View view = activity.findViewById(pagerId);
        // XBanner holds its ViewPager as child 0; a plain pager id is used as is.
        ViewPager pager = (ViewPager) (view instanceof XBanner ? ((XBanner) view).getChildAt(0) : view);
        // Passing false switches without scrolling, so idle() is enough for the page to be
        // attached.
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager keeps neighbouring pages attached and their child order is not page order,
            // so each child's LayoutParams position field is read by reflection.
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == position) {
                return child;
            }
        }
        // Reached when the page is not among the attached children after switching to it.
        throw new AssertionError("no page " + position);
    }

    private static View row(Activity activity, int recyclerId, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, which ends in
        // NullPointerException here.
        return ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Asserts that the next started screen is type and hands back its intent. */
    private static Intent opened(Activity activity, Class<?> type) {
        Intent intent = nextStarted(activity);
        // A missing intent compares null with the class name, so the test fails with a message
        // instead of a NullPointerException.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static Fragment fragment(Activity main, String tag) {
        return main.getFragmentManager().findFragmentByTag(tag);
    }

    private static int tab(Activity main) {
        // Tab 0 holds huodongFragment, 1 xunbaoFragment and 2 wodeFragment, as the tab tests below
        // show.
        return ((BottomBar) main.findViewById(R.id.bottom_bar)).getCurrentTabPosition();
    }

    /** The dialogs on screen that hold a view with this id. */
    private static List<Dialog> dialogs(int id) {
        List<Dialog> found = new ArrayList<>();
        // getShownDialogs can include dialogs since dismissed, so only those still showing are
        // kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found.add(d);
            }
        }
        return found;
    }

    private static void back(Activity main) {
        // Only ACTION_DOWN is sent, which is what the back handling reacts to here.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void login(String aid) {
        // Sets the login state straight in UserManager with no server call, so screens learn of it
        // only through their next request or a posted LoginEvent.
        UserManager.setAid(aid);
        UserManager.setAlreadyLogin(true);
    }

    @Test
    public void tabsShowOneFragmentEachAndRecreationReusesThem() {
        MainActivity main = start(true);
        Fragment home = fragment(main, "huodongFragment");
        assertTrue(home.isVisible());
        assertTrue(shown(main, R.id.main_act_guide));
        tap(main.findViewById(R.id.main_act_guide));
        assertFalse(shown(main, R.id.main_act_guide));
        // The installed version is not older than the server's, so no update dialog appears.
        assertTrue(dialogs(R.id.dialog_update_layout_tv_title).isEmpty());

        click(main, R.id.tab_xunbao);
        // Switching tabs hides the old fragment rather than removing it, so the same home instance
        // is visible again later.
        assertTrue(home.isHidden());
        assertTrue(fragment(main, "xunbaoFragment").isVisible());
        click(main, R.id.tab_person);
        assertTrue(fragment(main, "xunbaoFragment").isHidden());
        click(main, R.id.tab_huodong);
        assertTrue(fragment(main, "wodeFragment").isHidden());
        assertTrue(home.isVisible());

        click(main, R.id.tab_xunbao);
        // Recreating the activity keeps tab 1; the content view holding three children shows the
        // three fragments were reused, not added a second time.
        started.get(0).recreate();
        idle();
        Activity again = started.get(0).get();
        assertEquals(1, tab(again));
        assertTrue(fragment(again, "xunbaoFragment").isVisible());
        assertTrue(fragment(again, "huodongFragment").isHidden());
        assertEquals(3, ((ViewGroup) again.findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void backReturnsToFirstTabThenClosesOnASecondPressWithinTwoSeconds() {
        MainActivity main = start(true);
        click(main, R.id.tab_person);
        // From tab 2 the first back only returns to tab 0 and shows no toast.
        back(main);
        assertEquals(0, tab(main));
        assertTrue(fragment(main, "huodongFragment").isVisible());
        assertNull(ShadowToast.getLatestToast());

        back(main);
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next back toasts again (two
        // toasts in all) and does not finish.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press falls inside the window opened by the previous one, so the activity finishes.
        back(main);
        assertTrue(main.isFinishing());
        // Idles past the window so the delayed work it left runs before teardown.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void refusedPermissionsLeaveOnePromptThatOpensSettings() {
        // Launched without start, so no permissions are granted and a PermissionFragment is
        // waiting for the result.
        MainActivity main = launch(MainActivity.class, null);
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof PermissionsUtils.PermissionFragment) {
                // Request code 1 with one denied result; the result reaches every
                // PermissionFragment present.
                f.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
        List<Dialog> prompts = dialogs(R.id.dialog_layout_btn);
        // Exactly one prompt, even though each denial could raise its own.
        assertEquals(1, prompts.size());
        tap(prompts.get(0).findViewById(R.id.dialog_layout_btn));
        assertFalse(prompts.get(0).isShowing());
        Intent settings = nextStarted(main);
        // The prompt's button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.bd.beidoustar", settings.getDataString());
    }

    @Test
    public void newerVersionOffersAnUpdateThatOpensTheDownload() {
        Application app = RuntimeEnvironment.getApplication();
        // A versionName of "0.9" is older than the server's release, so the update dialog shows
        // its notes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = start(true);
        Dialog dialog = dialogs(R.id.dialog_update_layout_tv_title).get(0);
        assertEquals("1. 新增杯赛星区\n2. 修复已知问题", text(dialog.getWindow().getDecorView(), R.id.dialog_update_layout_tv_content));
        tap(dialog.findViewById(R.id.dialog_update_layout_btn_1));
        Intent intent = opened(main, DownActivity.class);
        // The first button passes the server's download URL to DownActivity.
        assertEquals("http://api.service.example/download/beidoustar.apk", intent.getStringExtra("down_url"));
    }

    @Test
    public void homeTabLocatesTheCityAndOpensActivityTypes() {
        MainActivity main = start(true);
        View root = main.getWindow().getDecorView();
        // The Beijing fix resolves to 北京市, which is city 1 for every request below.
        assertEquals("北京市", text(root, R.id.huodong_city_name_tv));
        View first = page(main, R.id.viewpager, 0);
        assertEquals("校园寻宝", text(first, R.id.home_active_title_tv));
        assertEquals("1个进行中的活动", text(first, R.id.home_active_btm_tv));
        // Page 1's type has no running activity in city 1, so it reads 暂无活动.
        assertEquals("暂无活动", text(page(main, R.id.viewpager, 1), R.id.home_active_btm_tv));
        tap(page(main, R.id.viewpager, 0));
        Intent intent = opened(main, AcitveActivity.class);
        assertEquals("1", intent.getStringExtra("city_id"));
        assertEquals("1", intent.getStringExtra("type_id"));

        click(main, R.id.huoodng_search_ll);
        assertEquals("1", opened(main, SearchAct.class).getStringExtra("city_id"));
        click(main, R.id.huodong_mess_fl);
        // The message icon needs a login, so logged out it opens the login screen.
        opened(main, LoginActivity.class);
        ((TwinklingRefreshLayout) main.findViewById(R.id.fragment_home_refreshLayout)).startRefresh();
        settle();
        // After a pull-to-refresh the dot row holds four children.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.dot_ll)).getChildCount());
    }

    @Test
    public void typeDescriptionEndingInItsLineBreakShowsOneLine() {
        Map<String, Object> world = ReflectionHelpers.getField(server.api, "world");
        Map<String, Object> type = ((List<Map<String, Object>>) world.get("types")).get(1);
        // "\\n" in Java is a backslash then n, the escaped line break the app splits descriptions
        // on; ending on it leaves the second line empty.
        Object was = type.put("des", "漫步城市\\n");
        try {
            MainActivity main = start(true);
            View second = page(main, R.id.viewpager, 1);
            assertEquals("漫步城市", text(second, R.id.home_active_desc1_tv));
            assertEquals("", text(second, R.id.home_active_desc2_tv));
        } finally {
            // Puts back the old value even when was is null, so the shared world is unchanged for
            // later tests.
            type.put("des", was);
        }
    }

    @Test
    public void withoutAFixOrSavedCityThePickerOpensAndItsCityIsUsed() {
        // No fix and no saved city: the label reads 定位失败 and the picker opens by itself.
        MainActivity main = start(false);
        View root = main.getWindow().getDecorView();
        assertEquals("定位失败", text(root, R.id.huodong_city_name_tv));
        Intent picker = opened(main, AddressActivity.class);
        // Both the page tap and the search tap only toast while no city is known, giving two
        // toasts and no started screen.
        tap(page(main, R.id.viewpager, 0));
        click(main, R.id.huoodng_search_ll);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请等待定位完成或请选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        // The picker runs with the intent main started, so its choice reaches main.
        AddressActivity address = launch(AddressActivity.class, picker);
        ListView list = address.findViewById(R.id.address_city_list);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is 上海; picking it finishes the picker, relabels home and makes searches use
        // city_id "2".
        shadowOf(list).performItemClick(1);
        assertTrue(address.isFinishing());
        assertEquals("上海", text(root, R.id.huodong_city_name_tv));
        click(main, R.id.huoodng_search_ll);
        assertEquals("2", opened(main, SearchAct.class).getStringExtra("city_id"));
    }

    @Test
    public void typePagesAndBannerOpenByTheirKind() {
        MainActivity main = start(true);
        // Page 2 is type 3, which opens the map list rather than the plain list.
        tap(page(main, R.id.viewpager, 2));
        Intent intent = opened(main, ManListActivity.class);
        assertEquals("1", intent.getStringExtra("city_id"));
        assertEquals("3", intent.getStringExtra("type_id"));
        // Page 3 needs a login: logged out it opens the login screen, after login() the ZHXH
        // screen.
        tap(page(main, R.id.viewpager, 3));
        opened(main, LoginActivity.class);
        login("1");
        tap(page(main, R.id.viewpager, 3));
        assertEquals("综合寻宝", opened(main, ZHXHActivity.class).getStringExtra("title"));

        int banner = R.id.fragment_main_gallery_adgallery;
        // Banner 0 opens cup 21, banner 1 a web page, and banner 2 switches to the treasure tab
        // instead of starting a screen.
        tap(page(main, banner, 0));
        assertEquals("21", opened(main, CupEnterActivity.class).getStringExtra("cupid"));
        tap(page(main, banner, 1));
        assertEquals("http://api.service.example/page/integral",
                opened(main, CommonWebViewActivity.class).getStringExtra("webview_url"));
        tap(page(main, banner, 2));
        assertEquals(1, tab(main));
        assertTrue(fragment(main, "xunbaoFragment").isVisible());
    }

    @Test
    public void guideShowsLoggedInOnlyOnTheFirstVisit() {
        login("1");
        // The first start records the visit, so a second MainActivity in the same test hides the
        // guide.
        assertTrue(shown(start(true), R.id.main_act_guide));
        assertFalse(shown(start(true), R.id.main_act_guide));
    }

    @Test
    public void treasureTabListsSeasonsAndCupsAndStartsTheRunningWeek() {
        Api.User user = server.api.users.get("13900000002");
        // add returns false when "12" is already there, so finally removes it only when this test
        // added it.
        boolean joined = user.weeks.add("12");
        try {
            login(user.aid);
            MainActivity main = start(true);
            click(main, R.id.tab_xunbao);
            settle();
            assertFalse(shown(main, R.id.xunbao_unlogin_rl));
            assertEquals(2, count(main, R.id.xunbao_jisai_recyclerview));
            // Row 1 of the season list is season 2.
            tap(row(main, R.id.xunbao_jisai_recyclerview, 1));
            assertEquals("2", opened(main, SeasonDetailActivity.class).getStringExtra("season_id"));

            click(main, R.id.xunbao_beisai_rl);
            tap(row(main, R.id.xunbao_beisai_recyclerview, 1));
            // Cup row 1 is cup 22; it opens detail when the user has an entry for it and the enter
            // screen otherwise.
            Class<?> screen = user.cups.containsKey("22") ? CupDetailActivity.class : CupEnterActivity.class;
            assertEquals("22", opened(main, screen).getStringExtra("cupid"));

            click(main, R.id.jisailist_viewholder_fast_start);
            // The fast start button opens the season map for the running week 12, which the user
            // joined above.
            assertEquals("12", opened(main, SeasonMapActivity.class).getStringExtra("weekid"));
        } finally {
            if (joined) {
                user.weeks.remove("12");
            }
        }
    }

    @Test
    public void treasureTabPagesSeasonsUpToTheTotal() {
        Map<String, Map<String, Object>> seasons = ReflectionHelpers.getField(server.api, "seasons");
        Map<String, Map<String, Object>> was = new LinkedHashMap<>(seasons);
        try {
            for (int i = 0; i < 10; i++) {
                // Ten copies of season 1 with ids 90 to 99 make the first page exactly ten rows.
                Map<String, Object> s = new LinkedHashMap<>(was.get("1"));
                s.put("id", "9" + i);
                seasons.put("9" + i, s);
            }
            login("1");
            MainActivity main = start(true);
            click(main, R.id.tab_xunbao);
            settle();
            assertEquals(10, count(main, R.id.xunbao_jisai_recyclerview));
            // a failed page is asked for again by the next pull
            Server.failNext("seasonActivityList");
            pullUp(main, R.id.xunbao_jisai_refreshLayout, R.id.xunbao_jisai_recyclerview);
            settle();
            // The failed page adds nothing, and the next pull asks for that page again.
            assertEquals(10, count(main, R.id.xunbao_jisai_recyclerview));
            pullUp(main, R.id.xunbao_jisai_refreshLayout, R.id.xunbao_jisai_recyclerview);
            settle();
            // The second page holds the rest, bringing the list to every season.
            assertEquals(was.size() + 10, count(main, R.id.xunbao_jisai_recyclerview));
            pullUp(main, R.id.xunbao_jisai_refreshLayout, R.id.xunbao_jisai_recyclerview);
            // With the total reached, a further pull hides the footer.
            assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.xunbao_jisai_refreshLayout)).getChildAt(1).getVisibility());

            // logging off and on again starts from the first page
            UserManager.logoff();
            EventBus.getDefault().post(new LoginEvent("logoff"));
            login("1");
            EventBus.getDefault().post(new LoginEvent("login_success"));
            settle();
            // The list is back to one page of ten.
            assertEquals(10, count(main, R.id.xunbao_jisai_recyclerview));
        } finally {
            seasons.clear();
            seasons.putAll(was);
        }
    }

    @Test
    public void loggedOutTreasureTabAsksForLoginAndEmptyListsShowTheirHints() {
        MainActivity main = start(true);
        click(main, R.id.tab_xunbao);
        assertTrue(shown(main, R.id.xunbao_unlogin_rl));
        click(main, R.id.jisailist_viewholder_login);
        opened(main, LoginActivity.class);

        // logging in while the server's world has no seasons or cups
        Map<String, Object> seasons = ReflectionHelpers.getField(server.api, "seasons");
        Map<String, Object> cups = ReflectionHelpers.getField(server.api, "cups");
        Map<String, Object> seasonsWas = new LinkedHashMap<>(seasons), cupsWas = new LinkedHashMap<>(cups);
        try {
            // Cleared only while the login answers are fetched, then restored in finally before
            // the assertions, which read the views those empty answers left.
            seasons.clear();
            cups.clear();
            login("1");
            EventBus.getDefault().post(new LoginEvent("login_success"));
            settle();
        } finally {
            seasons.putAll(seasonsWas);
            cups.putAll(cupsWas);
        }
        assertFalse(shown(main, R.id.xunbao_unlogin_rl));
        assertTrue(shown(main, R.id.jisai_empty_layout));
        assertTrue(shown(main, R.id.beisai_empty_layout));
        // With no seasons the fast start button stays hidden.
        assertFalse(shown(main, R.id.jisailist_viewholder_fast_start));
    }

    @Test
    public void myTabShowsTheAccountOnceLoggedIn() {
        MainActivity main = start(true);
        click(main, R.id.tab_person);
        assertTrue(shown(main, R.id.wode_unlogin_tv));
        // Logged out, the close control and the name are hidden and the login hint shows.
        assertFalse(shown(main, R.id.wode_close));
        assertFalse(shown(main, R.id.wode_name_tv));
        click(main, R.id.wode_fragment_duanwei_rl);
        opened(main, LoginActivity.class);

        Api.User user = server.api.users.get("13900000001");
        login(user.aid);
        EventBus.getDefault().post(new LoginEvent("login_success"));
        settle();
        View root = main.getWindow().getDecorView();
        assertFalse(shown(main, R.id.wode_unlogin_tv));
        assertEquals(user.nick, text(root, R.id.wode_name_tv));
        assertEquals("139****0001", text(root, R.id.wode_phone_tv));
        // "" + user.star turns the int into the shown string.
        assertEquals("" + user.star, text(root, R.id.wode_fragment_xingguang_count));
        click(main, R.id.wode_fragment_duanwei_rl);
        opened(main, WodeRankAct.class);
        click(main, R.id.wode_fragment_charge_rl);
        opened(main, StarActivity.class);
    }

    @Test
    public void blockedAccountIsLoggedOffOnItsNextRequest() {
        login("70");
        MainActivity main = start(true);
        click(main, R.id.tab_xunbao);
        settle();
        assertFalse(shown(main, R.id.xunbao_unlogin_rl));

        // Blocks aid 70 on the server; the refresh below is the next request that hears of it.
        Server.block("70");
        ((TwinklingRefreshLayout) main.findViewById(R.id.xunbao_jisai_refreshLayout)).startRefresh();
        settle();
        // The blocked answer opens WarnActivity, clears the login, stops push and sends main back
        // to tab 0 with the treasure tab's login prompt showing.
        opened(main, WarnActivity.class);
        assertFalse(UserManager.getIsAlreadyLogin());
        assertTrue(JPushInterface.isPushStopped(main));
        assertEquals(0, tab(main));
        assertTrue(fragment(main, "huodongFragment").isVisible());
        assertTrue(shown(main, R.id.xunbao_unlogin_rl));
    }
}
