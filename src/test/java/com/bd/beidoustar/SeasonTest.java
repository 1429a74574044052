/*
 * Drives the season screens under Robolectric: the season detail and its weeks, the week's star
 * map, aiming at a star with the rotation sensor, answering its question, answer history, prize
 * claims and season history. Each test makes a fresh server user with login and may seed answers
 * with answered. It then opens activities and checks screen text together with the server record
 * (weeks, star, answers, gifts, addrs). Location and sensor input come from Robolectric shadows,
 * private activity state is read or changed through ReflectionHelpers, and the one test that edits
 * the server's week data restores it in finally.
 */
package com.bd.beidoustar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.SeasonRefreshEvent;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.bd.beidoustar.ui.wode.PrizesRecordAct;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.ui.wode.TrackSeasonActivity;
import com.bd.beidoustar.ui.xunbao.AnswerDetailActivity;
import com.bd.beidoustar.ui.xunbao.AnswerDetailBackActivity;
import com.bd.beidoustar.ui.xunbao.ExploreStarAct;
import com.bd.beidoustar.ui.xunbao.PrizesAct;
import com.bd.beidoustar.ui.xunbao.PrizesAddressDetailAct;
import com.bd.beidoustar.ui.xunbao.PrizesAddressListAct;
import com.bd.beidoustar.ui.xunbao.SeasonDetailActivity;
import com.bd.beidoustar.ui.xunbao.SeasonMapActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Api;
import server.Server;

/** The season flow: season detail and its weeks, the star map, exploring a star, answers, prizes. */
public class SeasonTest extends AppTest {
    /**
     * Static, so it keeps counting across all tests of the run and each login gets a distinct
     * number.
     */
    private static int phones = 0;

    /** A fresh user on the server stand-in, logged in as LoginActivity does. */
    private static Api.User login() {
        // Pre-increment: the first call gives the suffix 1001, the second 1002; the suffix stays
        // four digits for 8999 calls.
        return newUser("1380000" + (1000 + ++phones));
    }

    /** Gives the user n answered questions in a week, each worth the given points. */
    private static void answered(Api.User u, String week, int n, int points) {
        // Marks the week as joined, then stores n answers under "w" + week.
        u.weeks.add(week);
        LinkedHashMap<String, Api.Ans> as = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            Api.Ans ans = new Api.Ans();
            // Question ids cycle through six values: i = 0 gives "51", i = 5 gives "56", i = 6
            // gives "51" again.
            ans.q = "5" + (1 + i % 6);
            ans.ans = "511";
            ans.title = "星球" + (i + 1);
            ans.points = points;
            // LinkedHashMap keeps insertion order with k0 first; answersOfAWeekArePagedOrEmpty
            // expects the last inserted, "星球11", in row 0.
            as.put("k" + i, ans);
        }
        u.answers.put("w" + week, as);
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent season(String title, String id) {
        return new Intent().putExtra(SeasonDetailActivity.TITLE, title).putExtra(SeasonDetailActivity.SEASON_ID, id);
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Waits until the adapter exists and holds position + 1 items, since data arrives
        // asynchronously.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // The height is UNSPECIFIED, so the list lays out every row with no height limit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickIn(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so callers see its effects at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String started(Activity a) {
        // Throws NullPointerException when nothing was started.
        return nextStarted(a).getComponent().getClassName();
    }

    /** The latest dialog shown that holds this view (Volley's progress dialogs come and go on top). */
    private static View shown(int id) {
        // Searched newest first, so the latest dialog holding the id wins over older ones still
        // open; throws AssertionError naming the id if none holds it.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).findViewById(id) != null) {
                return all.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog holds " + id);
    }

    @Test
    public void seasonDetailJoinsTheRunningWeekAndOpensItsMap() {
        Api.User u = login();
        SeasonDetailActivity a = open(SeasonDetailActivity.class, season("春季寻星赛", "1"));
        // Row 1 is week "12", the running one; the user has no rank yet ("--") and 0 points.
        View week2 = row(a, R.id.season_detail_recyclerview, 1);
        assertEquals("春季寻星赛", text(a, R.id.season_detail_title_tv));
        assertTrue(text(a, R.id.season_detail_time_tv).contains(" 至 "));
        assertEquals("排名--", text(a, R.id.season_detail_paiming_tv));
        assertEquals("积分0", text(a, R.id.season_detail_integral_tv));
        assertEquals("立即报名", text(week2, R.id.week_item_btm_tv));
        // Joining asks for confirmation; afterwards the row's button reads "进入星域", the user's
        // weeks hold "12", and the new user's 100 stars drop to 90.
        clickIn(week2, R.id.week_item_btm_tv);
        clickIn(shown(R.id.dialog_layout_btn), R.id.dialog_layout_btn);
        waitFor(() -> "进入星域".equals(text(row(a, R.id.season_detail_recyclerview, 1), R.id.week_item_btm_tv)));
        assertTrue(u.weeks.contains("12"));
        assertEquals(90, u.star);
        // The start button opens the map of the joined running week, passing its id.
        click(a, R.id.season_detail_start_ll);
        Intent map = nextStarted(a);
        assertEquals(SeasonMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12", map.getStringExtra(SeasonMapActivity.WEEKID));
        click(a, R.id.season_detail_integral_rule_iv);
        assertTrue(nextStarted(a).getStringExtra("webview_url").endsWith("page/integral"));

        // the week ends: after the next reload no week is running, so the start button opens none
        Map<String, Object> week = ReflectionHelpers.<Map<String, Map<String, Object>>>getField(server.api, "weeks").get("12");
        Object hours = week.put("hours", "1");
        try {
            // A SeasonRefreshEvent makes the screen reload; row(…, 2) waits for the reloaded list.
            EventBus.getDefault().post(new SeasonRefreshEvent());
            row(a, R.id.season_detail_recyclerview, 2);
            click(a, R.id.season_detail_start_ll);
            waitForToast("当前没有正在参加的周赛");
            assertNull(nextStarted(a));
        } finally {
            week.put("hours", hours);
        }
    }

    @Test
    public void joiningRefusals() {
        Api.User u = login();
        // Five stars, too few to join, as the balance dialog below reports.
        u.star = 5;
        SeasonDetailActivity a = open(SeasonDetailActivity.class, season("春季寻星赛", "1"));
        View week3 = row(a, R.id.season_detail_recyclerview, 2);
        // With no joined week the start button only toasts and starts nothing.
        click(a, R.id.season_detail_start_ll);
        waitForToast("当前没有正在参加的周赛");
        assertNull(nextStarted(a));
        clickIn(week3, R.id.week_item_btm_tv);
        clickIn(shown(R.id.dialog_layout_btn), R.id.dialog_layout_btn);
        // The join fails and a second dialog reports the balance of 5; confirming it opens
        // StarActivity to buy more, with no week joined and no star spent.
        waitFor(() -> text(shown(R.id.dialog_layout_tv_content), R.id.dialog_layout_tv_content).contains("星光为5"));
        clickIn(shown(R.id.dialog_layout_btn), R.id.dialog_layout_btn);
        assertEquals(StarActivity.class.getName(), started(a));
        assertTrue(u.weeks.isEmpty());
        assertEquals(5, u.star);
    }

    private static Location fix(double lat, double lng) {
        // Both the wall-clock time and the elapsed-realtime clock are set to now, so the location
        // carries current timestamps.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** Whether every star lies within the map's 0.0005 degree radius of the point. */
    private static boolean around(List<LatLng> stars, double lat, double lng) {
        // An empty list counts as false, so callers keep waiting until stars exist. Distance is in
        // plain degrees: offsets of 0.0003 in latitude and 0.0004 in longitude give exactly 0.0005
        // and still count.
        boolean all = !stars.isEmpty();
        for (LatLng s : stars) {
            all &= Math.hypot(s.latitude - lat, s.longitude - lng) <= 0.0005;
        }
        return all;
    }

    @Test
    public void seasonMapPlacesTheWeeksStarsAroundTheUserAndOpensOne() {
        Api.User u = login();
        u.weeks.add("12");
        // Location permissions, an enabled GPS provider and a last known position let the map
        // start from the given point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9042, 116.4074));
        SeasonMapActivity a = open(SeasonMapActivity.class, new Intent()
                .putExtra(SeasonMapActivity.TITLE, "群星闪耀").putExtra(SeasonMapActivity.WEEKID, "12"));
        // The activity's own list, read by reflection, so the waits see it fill and move as the
        // activity updates it.
        List<LatLng> stars = ReflectionHelpers.getField(a, "list");
        waitFor(() -> stars.size() == 5);
        assertTrue(around(stars, 39.9042, 116.4074));
        assertEquals("答题数量：0", text(a, R.id.season_map_answer_num_tv));
        ViewGroup map = a.findViewById(R.id.season_mapview);
        // each round of stars replaces the last one, on screen or not
        assertEquals(5, map.getChildCount());
        // Clicking a star marker opens the explore screen for week 12 with a marker id that starts
        // with the user's aid.
        map.getChildAt(2).performClick();
        Intent explore = nextStarted(a);
        assertEquals(ExploreStarAct.class.getName(), explore.getComponent().getClassName());
        assertEquals("12", explore.getStringExtra(SeasonMapActivity.WEEKID));
        assertTrue(explore.getStringExtra(SeasonMapActivity.MARKER).startsWith(u.aid));
        // the user walks on: the map's location layer reports it and the stars follow him
        shadowOf(lm).simulateLocation(fix(39.9100, 116.4150));
        waitFor(() -> around(stars, 39.9100, 116.4150));
        // and on a second later: the stars he left now lie off screen, and go all the same
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(lm).simulateLocation(fix(39.9150, 116.4250));
        waitFor(() -> around(stars, 39.9150, 116.4250));
        assertEquals(5, map.getChildCount());
    }

    private static ExploreStarAct explore(Api.User u, String marker) {
        // Joins week 12 first; a rotation-vector sensor is added so the screen has one to listen
        // to.
        u.weeks.add("12");
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        return open(ExploreStarAct.class, new Intent().putExtra("weekid", "12").putExtra("marker", marker));
    }

    /**
     * Turns the phone (rotation-vector sensor) to the target heading and half a degree above the
     * target pitch (a hit needs the pitch at or above it), then waits for the question.
     */
    private static View aim(ExploreStarAct a) {
        // Six stars left means the star data has loaded.
        waitFor(() -> "剩余星球数6".equals(text(a, R.id.explordstar_shengyu_ques_count)));
        // The screen's target heading and pitch, read by reflection.
        int[] target = ReflectionHelpers.getField(a, "targetAngles");
        turn(a, target[0], target[1] + 0.5);
        // Three seconds of main-looper time pass before the question dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View d = shown(R.id.dialog_answer_q_commit);
        waitFor(() -> text(d, R.id.dialog_answer_q_title).contains("北斗卫星导航系统"));
        return d;
    }

    /** The gap a "D°M′S″" text shows, in degrees. */
    static double degrees(Activity a, int id) {
        // Splitting on the three signs turns "15°30′0″" into "15", "30", "0" (the trailing empty
        // part is dropped), giving 15 + 30 / 60 + 0 / 3600 = 15.5.
        String[] dms = text(a, id).split("[°′″]");
        return Integer.parseInt(dms[0]) + Integer.parseInt(dms[1]) / 60.0 + Integer.parseInt(dms[2]) / 3600.0;
    }

    @Test
    public void exploreArrowTakesTheShortWayAcrossTheSeam() {
        Api.User u = login();
        // The guide is turned off so it does not cover the screen.
        PreferencesUtils.setPreferences("explore_guide_show", false);
        ExploreStarAct a = explore(u, u.aid + "170000000000054321");
        waitFor(() -> "剩余星球数6".equals(text(a, R.id.explordstar_shengyu_ques_count)));
        // the star was placed at heading 170: from -100 the short way is 90 degrees across ±180
        int[] target = ReflectionHelpers.getField(a, "targetAngles");
        // Writes into the live array, so the screen uses heading 170 from here on.
        target[0] = 170;
        // A pitch 30 degrees above the target keeps the aim off the star while only the horizontal
        // gap is checked; the direct gap from -100 to 170 is 270 degrees.
        turn(a, -100, target[1] + 30);
        assertEquals(90, degrees(a, R.id.explorestar_s_x), 0.1);
        assertEquals(VISIBLE, a.findViewById(R.id.explorestar_arrow_left).getVisibility());
        // From -175 the direct gap is 345 degrees, so the short way is 360 - 345 = 15, still to
        // the left, with the right arrow hidden.
        turn(a, -175, target[1] + 30);
        assertEquals(15, degrees(a, R.id.explorestar_s_x), 0.1);
        assertEquals(VISIBLE, a.findViewById(R.id.explorestar_arrow_left).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.explorestar_arrow_right).getVisibility());
    }

    @Test
    public void exploringAStarAsksItsQuestionAndARightAnswerWins() {
        Api.User u = login();
        ExploreStarAct a = explore(u, u.aid + "170000000000012345");
        View guide = a.findViewById(R.id.exp_bottom_rl);
        // On first use the guide is shown; its second page's button hides it and stores false so
        // it does not show again.
        assertEquals(VISIBLE, guide.getVisibility());
        ((ViewPager) a.findViewById(R.id.guide_page_layout_viewpager)).setCurrentItem(1);
        click(a, R.id.guide_page_layout_btn);
        assertEquals(GONE, guide.getVisibility());
        assertFalse(PreferencesUtils.getPreferences("explore_guide_show", true));
        View d = aim(a);
        // Choice A wins: the win panel shows and the server stores 10 points under the marker id.
        clickIn(d, R.id.dialog_answer_q_dia_a_ll);
        clickIn(d, R.id.dialog_answer_q_commit);
        waitFor(() -> d.findViewById(R.id.dialog_answer_win_rl).getVisibility() == VISIBLE);
        assertEquals(10, u.answers.get("w12").get(u.aid + "170000000000012345").points);
        clickIn(d, R.id.dialog_answer_win_close);
        // Closing the win panel updates the counters to one answer and 10 points.
        waitFor(() -> "答题数量:1".equals(text(a, R.id.explordstar_answer_ques_count)));
        assertEquals("获取积分:10", text(a, R.id.explordstar_integral_count));
    }

    @Test
    public void questionDialogRefusesNoChoiceAndMarksTheRightAnswerOfAWrongOne() {
        Api.User u = login();
        PreferencesUtils.setPreferences("explore_guide_show", false);
        View d = aim(explore(u, u.aid + "170000000000099999"));
        // Committing with no choice is refused, while the question is already recorded on the
        // server with no answer.
        clickIn(d, R.id.dialog_answer_q_commit);
        waitForToast("请回答该题后再提交");
        Api.Ans asked = u.answers.get("w12").get(u.aid + "170000000000099999");
        assertNull(asked.ans);
        // Choice B is wrong: the dialog marks A right and B wrong, shows its close button, and the
        // server stores "512" with 0 points.
        clickIn(d, R.id.dialog_answer_q_dia_b_ll);
        clickIn(d, R.id.dialog_answer_q_commit);
        waitFor(() -> d.findViewById(R.id.dialog_answer_q_close).getVisibility() == VISIBLE);
        assertEquals(VISIBLE, d.findViewById(R.id.dialog_answer_q_dia_a_right_iv).getVisibility());
        assertEquals(VISIBLE, d.findViewById(R.id.dialog_answer_q_dia_b_wrong_iv).getVisibility());
        assertEquals("512", asked.ans);
        assertEquals(0, asked.points);
    }

    @Test
    public void answersOfAWeekArePagedOrEmpty() {
        Api.User u = login();
        // Eleven answers worth 10 each in week 12.
        answered(u, "12", 11, 10);
        AnswerDetailActivity a = open(AnswerDetailActivity.class, new Intent().putExtra("weekid", "12"));
        View first = row(a, R.id.answer_detail_recyclerview, 0);
        assertEquals("星球11", text(first, R.id.answer_star_title_tv));
        assertEquals("10积分", text(first, R.id.answer_star_integral_tv));
        RecyclerView rv = a.findViewById(R.id.answer_detail_recyclerview);
        // The first page holds 10 answers, the last inserted first.
        assertEquals(10, rv.getAdapter().getItemCount());
        // a failed next page ends the loading and is asked for again by the next pull
        Server.failNext("seasonProblemInfo");
        pullUp((View) rv.getParent(), rv);
        waitForToast("服务器繁忙");
        pullUp((View) rv.getParent(), rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);

        AnswerDetailBackActivity old = open(AnswerDetailBackActivity.class, new Intent().putExtra("weekid", "12"));
        // The older answer screen pages the same way; its RecyclerView is taken as row 9's parent,
        // which row returns only once 10 rows exist.
        RecyclerView oldRv = (RecyclerView) row(old, R.id.answer_detail_recyclerview, 9).getParent();
        // Clears the toasts left by the first screen, so the busy toast waited for next belongs to
        // this screen.
        ShadowToast.reset();
        Server.failNext("seasonProblemInfo");
        pullUp((View) oldRv.getParent(), oldRv);
        waitForToast("服务器繁忙");
        pullUp((View) oldRv.getParent(), oldRv);
        waitFor(() -> oldRv.getAdapter().getItemCount() == 11);

        // Week 13 has no answers: the empty view shows and the list container is gone.
        AnswerDetailBackActivity back = open(AnswerDetailBackActivity.class, new Intent().putExtra("weekid", "13"));
        waitFor(() -> back.findViewById(R.id.empty).getVisibility() == VISIBLE);
        assertEquals(GONE, back.findViewById(R.id.answer_detail_tr).getVisibility());
    }

    @Test
    public void prizesAreClaimedToAChosenAddressOrAtOnce() {
        Api.User second = login();
        // The other user has 999 points and u 1000, so u ranks above.
        answered(second, "12", 1, 999);
        Api.User u = login();
        answered(u, "12", 1, 1000);
        Intent week = new Intent().putExtra(PrizesAct.PRIZES_ID, "12").putExtra(PrizesAct.PRIZES_TITLE, "群星闪耀");
        PrizesAct p = open(PrizesAct.class, week);
        View prize = row(p, R.id.seson_prizes_rv, 0);
        ViewGroup banner = p.findViewById(R.id.seson_prizes_banner);
        // 100 ms of looper time lets the banner build its pages before its first image is clicked,
        // which opens the points-rule web page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(nextStarted(p).getStringExtra("webview_url").endsWith("page/integral"));

        // Row 0's claim button opens the prize address list, where a new address is added.
        clickIn(prize, R.id.prizesitem_lingqu);
        ActivityController<PrizesAddressListAct> lc = Robolectric.buildActivity(PrizesAddressListAct.class, nextStarted(p)).setup();
        click(lc.get(), R.id.addresslistact_add_tv);
        PrizesAddressDetailAct d = open(PrizesAddressDetailAct.class, nextStarted(lc.get()));
        int[] fields = {R.id.addressdetail_name, R.id.addressdetail_phone, R.id.addressdetail_diqu, R.id.addressdetail_add, R.id.addressdetail_postcode};
        String[] values = {"张星", "13912345678", "北京 东城区", "东长安街1号", "100010"};
        for (int i = 0; i < fields.length; i++) {
            // The region is typed as text here rather than picked.
            type(d, fields[i], values[i]);
        }
        click(d, R.id.addressdetail_save);
        waitFor(d::isFinishing);
        // Resuming reloads the list with the new address.
        lc.pause().resume();
        View address = row(lc.get(), R.id.addresslistact_rv, 0);
        // ticked and unticked again: no address is chosen
        clickIn(address, R.id.addressdetail_isdefault);
        clickIn(address, R.id.addressdetail_isdefault);
        // Claiming with no address chosen is refused and no gift is recorded.
        click(lc.get(), R.id.addresslistact_receive);
        waitForToast("还没有选择收货地址");
        assertTrue(u.gifts.isEmpty());
        // With the address ticked, claiming finishes the list, records gift "42" with that address
        // id and opens the prize record, which shows the gift's name.
        clickIn(address, R.id.addressdetail_isdefault);
        click(lc.get(), R.id.addresslistact_receive);
        waitFor(lc.get()::isFinishing);
        assertEquals("42", u.gifts.get(0).get("giftId"));
        assertEquals(u.addrs.get(0).get("id"), u.gifts.get(0).get("addressId"));
        assertEquals(PrizesRecordAct.class.getName(), started(p));
        PrizesRecordAct r = open(PrizesRecordAct.class, new Intent());
        assertEquals("星空望远镜", text(row(r, R.id.prizes_record_rv, 0), R.id.prizerecord_item_name));

        // The app's current user becomes the other user, whose row 1 prize is claimed at once with
        // no address step; its button turns to "已领取".
        UserManager.setAid(second.aid);
        PrizesAct p2 = open(PrizesAct.class, week);
        View other = row(p2, R.id.seson_prizes_rv, 1);
        clickIn(other, R.id.prizesitem_lingqu);
        waitFor(() -> "已领取".equals(text(other, R.id.prizesitem_lingqu)));
        assertEquals("43", second.gifts.get(0).get("giftId"));
        assertEquals(PrizesRecordAct.class.getName(), started(p2));
    }

    @Test
    public void addressListPagesAndReloadsFromItsFirstPage() {
        Api.User u = login();
        for (int i = 1; i <= 11; i++) {
            // Eleven addresses are added by direct requests so the list needs two pages.
            post("address/add", "aid=" + u.aid + "&name=收件人" + i + "&phone=13912345678&address=北京东城区&descAddr=东长安街" + i + "号&postCode=100010&isDefault=0");
        }
        ActivityController<PrizesAddressListAct> lc = Robolectric.buildActivity(PrizesAddressListAct.class,
                new Intent().putExtra(PrizesAddressListAct.PRIZES_ID, "42").putExtra(PrizesAddressListAct.PRIZES_SEASON_ID, "12")).setup();
        // The RecyclerView is row 9's parent; row returns only once 10 rows are bound.
        RecyclerView rv = (RecyclerView) row(lc.get(), R.id.addresslistact_rv, 9).getParent();
        // a failed next page ends the loading and is asked for again by the next pull
        Server.failNext("address");
        pullUp((View) rv.getParent(), rv);
        waitForToast("服务器繁忙");
        // A failed next page leaves the loaded rows in place, so the empty layout stays hidden.
        assertFalse(lc.get().findViewById(R.id.empty_layout).isShown());
        pullUp((View) rv.getParent(), rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // an address is ticked, then the list comes back from another page: page 1 again, none chosen
        clickIn(row(lc.get(), R.id.addresslistact_rv, 0), R.id.addressdetail_isdefault);
        lc.pause().resume();
        // The reload shows the first page of 10 again.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        click(lc.get(), R.id.addresslistact_receive);
        waitForToast("还没有选择收货地址");
        assertTrue(u.gifts.isEmpty());
    }

    @Test
    public void seasonHistoryShowsItsWeeksAndLinksItsPrizes() {
        Api.User u = login();
        // Three answers of 10 points make 30, shown on week row 1 and as the season total.
        answered(u, "12", 3, 10);
        TrackSeasonActivity a = open(TrackSeasonActivity.class, season("春季寻星赛", "1"));
        assertEquals("30积分", text(row(a, R.id.season_detail_recyclerview, 1), R.id.week_item_integral_tv));
        assertEquals("春季寻星赛", text(a, R.id.season_detail_title_tv));
        assertEquals("积分30", text(a, R.id.season_detail_integral_tv));
        // The look button opens the season's prizes, passing on the season id and title.
        click(a, R.id.season_detail_look_tv);
        Intent prizes = nextStarted(a);
        assertEquals(PrizesAct.class.getName(), prizes.getComponent().getClassName());
        assertEquals("1", prizes.getStringExtra(PrizesAct.PRIZES_ID));
        assertEquals("春季寻星赛", prizes.getStringExtra(PrizesAct.PRIZES_TITLE));
    }
}
