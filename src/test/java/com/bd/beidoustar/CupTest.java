/*
 * Drives the app's cup screens under Robolectric against the server model held in server.api. The
 * tests cover sign-up, location-gated sign-in, detail polling, ranking pages, the star map radius,
 * exploring, answer lists and history. The helpers share the main looper and the shadow
 * LocationManager: at() advances the clock and pushes a GPS fix, open() builds a resumed activity,
 * and confirm()/tap() act on whichever dialog was shown last. Tests that count ActiveEndEvent
 * register this instance, and unregister() detaches it after every test. Holding the server.api
 * monitor freezes replies, which lets a test tap before the data arrives.
 */
package com.bd.beidoustar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.MapView;
import com.bd.beidoustar.event.ActiveEndEvent;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.ui.wode.TrackActivity;
import com.bd.beidoustar.ui.wode.TrackSeasonActivity;
import com.bd.beidoustar.ui.xunbao.AnswerCupDetailActivity;
import com.bd.beidoustar.ui.xunbao.AnswerCupDetailBackActivity;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupExploreStarAct;
import com.bd.beidoustar.ui.xunbao.CupMapActivity;
import com.bd.beidoustar.ui.xunbao.CupNotMoveExploreStarAct;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInMapActivity;
import com.bd.beidoustar.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Api;
import server.Server;

/** The cup flow: sign-up, sign-in, detail, star-area map, exploring, answers and history. */
public class CupTest extends AppTest {
    /**
     * Counts ActiveEndEvent deliveries to this instance; it stays 0 unless a test registers first.
     * The ended-cup test expects 1, and a finished exploration expects 0.
     */
    private int ended;

    /**
     * EventBus calls this only while the instance is registered, which happens in the two
     * exploring tests.
     */
    @Subscribe
    public void onEnd(ActiveEndEvent e) {
        ended++;
    }

    /** The device has a location (GPS on), away from the cups. */
    @Before
    public void located() {
        // Runs before every test, so each test starts with the permission granted, GPS enabled and
        // a last known location, two looper seconds later than setup.
        at(39.95, 116.45);
    }

    @After
    public void unregister() {
        // Runs after every test so that a registered instance stops receiving events once its test
        // ends.
        EventBus.getDefault().unregister(this);
    }

    /** Answers a cup star straight on the server. */
    private static void answer(Api.User u, String star, String question, String answer) {
        // Both requests share this query, with the cup id fixed at 21, so this helper only answers
        // stars of cup 21.
        String me = "aid=" + u.aid + "&id=21&starId=" + star;
        // The problem is fetched before checkProblem sends the question and answer ids; the user's
        // points come from the second call.
        post("cup/getProblem", me);
        post("cup/checkProblem", me + "&questionId=" + question + "&answerId=" + answer);
    }

    /** Two seconds on, the device is here: a GPS fix for new and running location requests. */
    private static void at(double lat, double lon) {
        // Advancing two seconds first runs pending timers and gives fixes from successive calls
        // later clock times.
        idle(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        // The elapsed-realtime stamp comes from the shadow clock, so the fix's age agrees with
        // looper time rather than host time.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known location serves requests made after this call, while simulateLocation
        // reaches listeners that are already registered.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
        // Running queued callbacks here lets a caller check views right away, e.g. the sign-in
        // button's enabled state after a move.
        idle(0);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Extras are read as key/value pairs: open(X, "cupid", "21", "title", "杯赛") puts two extras,
     * and an odd count throws ArrayIndexOutOfBoundsException on the last key. setup() takes the
     * activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent next(Activity a, Class<?> c) {
        // When no activity was started, nextStarted returns null (the tests assert this), and the
        // line below then throws NullPointerException instead of failing the assertion.
        Intent intent = nextStarted(a);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under root has this text. */
    private static boolean shows(View root, String s) {
        // The root counts only if it is a TextView with exactly this text and isShown, which also
        // needs every ancestor to be visible; children are then ORed in recursively.
        boolean found = root instanceof TextView && root.isShown() && s.equals(((TextView) root).getText().toString());
        // For a view that is not a ViewGroup the condition fails at once, so leaves end the
        // recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found |= shows(((ViewGroup) root).getChildAt(i), s);
        }
        return found;
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /** Waits for a confirm dialog (with this message, if given) and takes its first button. */
    private static void confirm(String... msg) {
        // Requiring dialog_layout_btn tells confirm dialogs apart from others such as the sign-up
        // dialog; only the first message argument is used.
        waitFor(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.dialog_layout_btn) != null
                && (msg.length == 0 || shows(latest().getWindow().getDecorView(), msg[0])));
        tap(latest(), R.id.dialog_layout_btn);
    }

    /** The sign-up screen of a cup, loaded, with its sign-up dialog open and this leader code typed. */
    private static Dialog signUp(CupEnterActivity a, String code) {
        // A non-empty title is the sign of the loaded cup details; tapping before that would act
        // on an unloaded screen.
        waitFor(() -> !text(a, R.id.cup_sign_title_tv).isEmpty());
        // After this tap, latest() is the sign-up dialog, which receives the typed code and is
        // returned.
        click(a, R.id.sup_sign_baoming_ll);
        ((EditText) latest().findViewById(R.id.cup_enter_dialog_code_et)).setText(code);
        return latest();
    }

    @Test
    public void freeCupSignUpJoinsAndOpensSignIn() {
        Api.User u = newUser("13755500001");
        CupEnterActivity a = open(CupEnterActivity.class, "cupid", "21", "title", "杯赛");
        tap(signUp(a, "0000"), R.id.cup_enter_dialog_sure_tv);
        assertEquals("北京校园寻宝杯", text(a, R.id.cup_sign_title_tv));
        // The cup's map carries three markers.
        assertEquals(3, ((MapView) a.findViewById(R.id.cup_sign_mapview)).getMap().getMapScreenMarkers().size());
        waitFor(a::isFinishing);
        assertEquals("21", next(a, CupSignInActivity.class).getStringExtra("cupid"));
        // A key mapped to false means joined but not signed in; sign-in turns it true, and
        // quitting removes the key.
        assertFalse(u.cups.get("21"));
        assertEquals(80, u.star);
    }

    @Test
    public void signUpNeedsLoginLeaderCodeStarsAndPayment() {
        CupEnterActivity a = open(CupEnterActivity.class, "cupid", "21", "title", "杯赛");
        waitFor(() -> !text(a, R.id.cup_sign_title_tv).isEmpty());
        click(a, R.id.sup_sign_baoming_ll);
        // With no user logged in, the sign-up tap starts LoginActivity instead of opening the
        // dialog.
        next(a, LoginActivity.class);

        Api.User u = newUser("13755500002");
        // A blank code of two spaces is rejected with a toast, and the dialog stays open.
        Dialog d = signUp(a, "  ");
        tap(d, R.id.cup_enter_dialog_sure_tv);
        waitForToast("请输入领队识别码");
        assertTrue(d.isShowing());
        // Five stars are not enough for cup 21: the confirm leads to StarActivity and no stars are
        // taken.
        u.star = 5;
        tap(signUp(a, "0000"), R.id.cup_enter_dialog_sure_tv);
        confirm();
        next(a, StarActivity.class);
        assertEquals(5, u.star);

        CupEnterActivity paid = open(CupEnterActivity.class, "cupid", "22", "title", "杯赛");
        d = signUp(paid, "0000");
        // Cup 22 is paid, so its screen shows a price in place of a star cost.
        assertEquals("9.9元 (保险费用)", text(paid, R.id.cup_sign_star_tv));
        tap(d, R.id.cup_enter_dialog_weixin_ll);
        waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null);
        // Building the pay-result activity from the intent that was started is what makes the
        // WeChat attempt report its failure.
        Robolectric.buildActivity(WXPayEntryActivity.class, next(paid, WXPayEntryActivity.class)).setup();
        waitForToast("支付失败");
        ShadowToast.reset();
        tap(d, R.id.cup_enter_dialog_alipay_ll);
        waitForToast("支付失败");
        assertTrue(d.isShowing());
        assertTrue(u.cups.isEmpty());
        // Each failed attempt, one through WeChat and one through Alipay, still leaves an order on
        // the user.
        assertEquals(2, u.orders.size());
        // The flag makes Alipay succeed; resetting it in finally keeps later tests on failing
        // payments.
        PayTask.testOnlyPaid = true;
        try {
            tap(d, R.id.cup_enter_dialog_alipay_ll);
            waitFor(paid::isFinishing);
        } finally {
            PayTask.testOnlyPaid = false;
        }
        assertFalse(u.cups.get("22"));
    }

    @Test
    public void signInIsOnlyNearThePointThenQuitLeaves() {
        Api.User u = newUser("13755500004");
        u.cups.put("21", false);
        CupSignInActivity early;
        // the server answers nothing while the test holds it: taps before the details do nothing
        synchronized (server.api) {
            early = open(CupSignInActivity.class, "cupid", "21");
            click(early, R.id.cup_sign_integral_rule_tv);
            click(early, R.id.cup_sign_signin_map_click);
            assertNull(nextStarted(early));
        }
        waitFor(() -> !text(early, R.id.cup_sign_title_tv).isEmpty());
        // The next signInfo request fails, so this screen never gets details and its map link
        // starts nothing.
        Server.failNext("signInfo");
        CupSignInActivity failed = open(CupSignInActivity.class, "cupid", "21");
        waitForToast("服务器繁忙");
        click(failed, R.id.cup_sign_signin_map_click);
        assertNull(nextStarted(failed));
        Map<String, Object> cup = server.api.cups.get("21");
        // With signLat emptied, the map intent still carries 39.9042, yet the sign-in button stays
        // disabled even at that exact point; finally restores the value for other tests.
        cup.put("signLat", "");
        try {
            CupSignInActivity a = open(CupSignInActivity.class, "cupid", "21");
            waitFor(() -> !text(a, R.id.cup_sign_title_tv).isEmpty());
            click(a, R.id.cup_sign_signin_map_click);
            Intent map = next(a, CupSignInMapActivity.class);
            assertEquals("39.9042", map.getStringExtra(CupSignInMapActivity.LAT));
            Robolectric.buildActivity(CupSignInMapActivity.class, map).setup();
            View signIn = a.findViewById(R.id.cup_sign_signin_ll);
            at(39.9042, 116.4074);
            assertFalse(signIn.isEnabled());
            cup.put("signLat", "39.9042");
            // Thirty seconds lets the screen fetch the restored cup; waitFor then repeats small
            // moves until the button enables.
            idle(30);
            waitFor(() -> {
                at(39.9043, 116.4074);
                return signIn.isEnabled();
            });
            // 39.9100 is 0.0058° of latitude, about 645 m, north of the point, so the button
            // disables again; 39.9060 is about 200 m away, where the tap below succeeds.
            at(39.9100, 116.4074);
            assertFalse(signIn.isEnabled());
            at(39.9060, 116.4074);
            signIn.performClick();
            confirm();
            waitFor(a::isFinishing);
            next(a, CupDetailActivity.class);
            assertTrue(u.cups.get("21"));
            CupSignInActivity quit = open(CupSignInActivity.class, "cupid", "21");
            click(quit, R.id.cup_sign_exit_active_tv);
            confirm();
            waitFor(quit::isFinishing);
            assertFalse(u.cups.containsKey("21"));
        } finally {
            cup.put("signLat", "39.9042");
        }
    }

    @Test
    public void detailPollsTheCupAndShowsItsTabs() {
        Api.User u = newUser("13755500006");
        // Signed in (true), then star 31 answered once, giving the 10 points and the single
        // integral row checked below.
        u.cups.put("21", true);
        answer(u, "31", "52", "522");
        ActivityController<CupDetailActivity> detail;
        // the server answers nothing while the test holds it: the rule link waits for the detail
        synchronized (server.api) {
            detail = Robolectric.buildActivity(CupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CupDetailActivity.class).putExtra("cupid", "21").putExtra("title", "北京校园寻宝杯")).setup();
            click(detail.get(), R.id.cup_detail_integral_rule_tv);
            assertNull(nextStarted(detail.get()));
        }
        CupDetailActivity a = detail.get();
        ViewGroup pages = a.findViewById(R.id.viewpager);
        waitFor(() -> a.findViewById(R.id.cup_detail_explore_star_ll).isEnabled() && shows(pages, "天枢"));
        RecyclerView integral = pages.getChildAt(1).findViewById(R.id.view_recycler);
        assertEquals(1, integral.getAdapter().getItemCount());
        assertEquals("北京校园寻宝杯", text(a, R.id.cup_hdxx_title_tv));
        assertEquals("10", text(a, R.id.cup_detail_integral_tv));
        assertEquals(3, ((MapView) a.findViewById(R.id.cup_detail_mapview)).getMap().getMapScreenMarkers().size());
        idle(1);
        // One second on, the countdown shows in hh:mm:ss form.
        assertTrue(text(a, R.id.cup_detail_time_tv).matches("\\d\\d:\\d\\d:\\d\\d"));

        answer(u, "32", "54", "541");
        // The detail screen picks up the second answer after this wait, showing 20 points and 2
        // stars.
        idle(30);
        waitFor(() -> "20".equals(text(a, R.id.cup_detail_integral_tv)));
        assertEquals("2", text(a, R.id.cup_detail_num_tv));
        TabLayout tabs = a.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        waitFor(() -> shows(pages, "活动进行中，排名实时变化"));
        tabs.getTabAt(3).select();
        waitFor(() -> shows(pages, "寻宝杯金奖"));
        click(a, R.id.cup_detail_explore_star_ll);
        ActivityController<CupMapActivity> map = Robolectric.buildActivity(CupMapActivity.class, next(a, CupMapActivity.class)).setup();
        // the closed detail's integral page no longer reloads when the map posts "JFXQ"
        detail.pause().stop().destroy();
        map.pause().stop().destroy();
        assertEquals(1, integral.getAdapter().getItemCount());
    }

    @Test
    public void rankingLoadsMorePagesUntilTheTotal() {
        // Users from earlier tests may already be in cup 21; members are added until there are 15,
        // e.g. with n = 3, users 13755511003 to 13755511014 join.
        int n = 0;
        for (Api.User o : server.api.users.values()) {
            n += o.cups.containsKey("21") ? 1 : 0;
        }
        for (int i = n; i < 15; i++) {
            newUser("1375551" + (1000 + i)).cups.put("21", true);
        }
        int total = Math.max(n, 15);
        CupDetailActivity a = open(CupDetailActivity.class, "cupid", "21", "title", "北京校园寻宝杯");
        TabLayout tabs = a.findViewById(R.id.tablayout);
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();
        ViewGroup pages = a.findViewById(R.id.viewpager);
        waitFor(() -> shows(pages, "活动进行中，排名实时变化"));
        ViewGroup rank = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            rank = shows(pages.getChildAt(i), "活动进行中，排名实时变化") ? (ViewGroup) pages.getChildAt(i) : rank;
        }
        RecyclerView list = rank.findViewById(R.id.view_recycler);
        // The first page holds 10 ranked rows plus one extra row at position 0, so position 1 is
        // the leader.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        // Measuring and laying out by hand creates the view holders; the height spec is AT_MOST
        // with a size of 99999, so all rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 99999 | View.MeasureSpec.AT_MOST);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        View leader = list.findViewHolderForAdapterPosition(1).itemView, fourth = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(R.drawable.xunzhang1, shadowOf(leader.findViewById(R.id.cup_rank_item_iv).getBackground()).getCreatedFromResId());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.cup_rank_item_num_tv)).getText().toString());
        // The first pull loads the rest up to the total; a second pull finds nothing more and
        // hides the footer at child 1.
        pullUp(rank, list);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + total);
        pullUp(rank, list);
        assertEquals(View.GONE, rank.getChildAt(1).getVisibility());
    }

    @Test
    public void starMapOpensAStarOnlyWithinItsRadius() {
        newUser("13755500007").cups.put("21", true);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Clearing every provider's last location makes the first map unlocated, so tapping a star
        // opens no dialog.
        for (String p : lm.getAllProviders()) {
            shadowOf(lm).setLastKnownLocation(p, null);
        }
        CupMapActivity unlocated = open(CupMapActivity.class, "cupid", "21", "title", "北京校园寻宝杯");
        MapView stars = unlocated.findViewById(R.id.season_mapview);
        waitFor(() -> stars.getChildCount() == 3);
        Dialog before = latest();
        stars.getChildAt(0).performClick();
        assertSame(before, latest());
        at(39.9050, 116.4060);
        CupMapActivity a = open(CupMapActivity.class, "cupid", "21", "title", "北京校园寻宝杯");
        MapView map = a.findViewById(R.id.season_mapview);
        waitFor(() -> map.getChildCount() == 3);
        // A second, slightly moved fix drives a location update on the already opened map.
        at(39.9050, 116.4061);
        assertEquals("请行走到星域范围内进行探索", text(a, R.id.cup_map_chaochu));
        Dialog none = latest();
        // Star 2 lies outside its radius from here, so no dialog appears; star 0 is in range and
        // leads to exploring star 31.
        map.getChildAt(2).performClick();
        assertSame(none, latest());
        map.getChildAt(0).performClick();
        confirm();
        Intent explore = next(a, CupExploreStarAct.class);
        assertEquals("31", explore.getStringExtra("starId"));
        assertEquals("21", explore.getStringExtra("id"));
        // Back at the setup point, the map reports that the device is outside the event area.
        at(39.95, 116.45);
        assertEquals("当前地址超出活动范围", text(a, R.id.cup_map_chaochu));
    }

    @Test
    public void starMapOfACupNotRunningShowsWhyAndCloses() {
        newUser("13755500008");
        // Cup 23 has ended and cup 22 has not started; each shows its message in a confirm dialog
        // and the map closes.
        for (String[] c : new String[][]{{"23", "活动已结束"}, {"22", "活动尚未开始"}}) {
            CupMapActivity a = open(CupMapActivity.class, "cupid", c[0], "title", "杯赛");
            confirm(c[1]);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void exploringAStarAsksItsQuestionAndAddsTheIntegral() {
        EventBus.getDefault().register(this);
        Api.User u = newUser("13755500009");
        u.cups.put("21", true);
        // The explore screen reads heading from a rotation-vector sensor, so the shadow
        // SensorManager must have one.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        CupExploreStarAct a = open(CupExploreStarAct.class, "id", "21", "starId", "31");
        View guide = a.findViewById(R.id.exp_bottom_rl);
        assertEquals(View.VISIBLE, guide.getVisibility());
        click(a, R.id.guide_page_layout_btn);
        assertEquals(View.GONE, guide.getVisibility());
        waitFor(() -> "获取积分:0".equals(text(a, R.id.explordstar_integral_count)));
        turn(a, 0, 0);
        int[] star = ReflectionHelpers.getField(a, "starAngles");
        // the target is random: at 100° a heading of -150.5° is 109.5° away across ±180
        star[0] = 100;
        turn(a, -150.5, 0);
        assertTrue(text(a, R.id.explorestar_s_x).startsWith("109°"));
        // Facing the target heading, half a degree off its second angle, and holding three seconds
        // brings up the question dialog.
        turn(a, star[0], star[1] + 0.5);
        idle(3);
        Dialog q = latest();
        waitFor(() -> shows(q.getWindow().getDecorView(), "大熊座"));
        tap(q, R.id.dialog_answer_q_dia_b_ll);
        tap(q, R.id.dialog_answer_q_commit);
        waitFor(() -> q.findViewById(R.id.dialog_answer_win_rl).isShown());
        // Answer B scores 10 points for star 31 of cup 21.
        assertEquals(10, u.answers.get("c21").get("31").points);
        tap(q, R.id.dialog_answer_win_close);
        confirm("该星区已被探索");
        assertTrue(a.isFinishing());
        // A finished exploration posts no ActiveEndEvent.
        assertEquals(0, ended);
    }

    @Test
    public void exploringAnEndedCupClosesAndEndsTheCup() {
        EventBus.getDefault().register(this);
        newUser("13755500010").cups.put("23", true);
        CupNotMoveExploreStarAct a = open(CupNotMoveExploreStarAct.class, "id", "23", "starId", "35");
        confirm("活动已结束");
        assertTrue(a.isFinishing());
        // Opening a star of ended cup 23 posts exactly one ActiveEndEvent.
        assertEquals(1, ended);
    }

    @Test
    public void fixedExploringShowsThePlanetForEachRound() {
        Api.User u = newUser("13755500013");
        u.cups.put("21", true);
        CupNotMoveExploreStarAct a = open(CupNotMoveExploreStarAct.class, "id", "21", "starId", "31");
        View planet = a.findViewById(R.id.explordstar_xingqiu);
        Dialog q = null;
        for (int round = 0; round < 2; round++) {
            Dialog last = q;
            // Each round waits for a new shown dialog, different from the previous round's, that
            // carries the question.
            waitFor(() -> latest() != last && latest().isShowing() && shows(latest().getWindow().getDecorView(), "大熊座"));
            q = latest();
            assertEquals(View.VISIBLE, planet.getVisibility());
            tap(q, R.id.dialog_answer_q_dia_b_ll);
            tap(q, R.id.dialog_answer_q_commit);
            Dialog answered = q;
            waitFor(() -> answered.findViewById(R.id.dialog_answer_win_rl).isShown());
            // the server puts the star's question again, so the next fetch starts another round
            u.answers.get("c21").remove("31");
            tap(q, R.id.dialog_answer_win_close);
            idle(3);
        }
    }

    @Test
    public void cupAnswersLoadAFailedPageAgain() {
        Api.User u = newUser("13755500014");
        u.cups.put("21", true);
        LinkedHashMap<String, Api.Ans> mine = new LinkedHashMap<>();
        // Eleven answers fill one page of 10 plus one row on a second page.
        for (int i = 0; i < 11; i++) {
            Api.Ans x = new Api.Ans();
            x.q = "52";
            x.ans = "522";
            x.title = "星" + i;
            mine.put("s" + i, x);
        }
        u.answers.put("c21", mine);
        for (Class<? extends Activity> c : Arrays.asList(AnswerCupDetailActivity.class, AnswerCupDetailBackActivity.class)) {
            Activity a = open(c, "cupid", "21");
            RecyclerView list = a.findViewById(R.id.answer_detail_recyclerview);
            ViewGroup layout = a.findViewById(R.id.answer_detail_tr);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            ShadowToast.reset();
            // The second page request fails; the footer is hidden, and the next pull retries and
            // loads the 11th answer, on both answer screens.
            Server.failNext("cupProblemInfo");
            pullUp(layout, list);
            waitForToast("服务器繁忙");
            assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
            pullUp(layout, list);
            waitFor(() -> list.getAdapter().getItemCount() == 11);
        }
    }

    @Test
    public void cupAnswersShowEmptyOrTheAnsweredStars() {
        Api.User u = newUser("13755500011");
        u.cups.put("21", true);
        AnswerCupDetailActivity a = open(AnswerCupDetailActivity.class, "cupid", "21");
        // With no answers yet, the empty view shows; answering star 33 with two answer ids then
        // lists it with 20 points.
        waitFor(() -> a.findViewById(R.id.empty).isShown());
        answer(u, "33", "56", "561,563");
        AnswerCupDetailBackActivity b = open(AnswerCupDetailBackActivity.class, "cupid", "21");
        View list = b.findViewById(R.id.answer_detail_recyclerview);
        waitFor(() -> shows(list, "天玑") && shows(list, "+20积分"));
        assertFalse(b.findViewById(R.id.empty).isShown());
    }

    @Test
    public void historyListsCupsAndSeasonsAndOpensThem() {
        Api.User u = newUser("13755500012");
        u.cups.put("21", true);
        u.weeks.add("12");
        TrackActivity a = open(TrackActivity.class);
        RecyclerView cups = a.findViewById(R.id.xunbao_beisai_recyclerview);
        waitFor(() -> shows(cups, "北京校园寻宝杯"));
        cups.getChildAt(0).performClick();
        assertEquals("21", next(a, AnswerCupDetailBackActivity.class).getStringExtra("cupid"));
        // The second tab lists seasons; the row for week 12 opens the season screen with id 1.
        click(a, R.id.xunbao_jisai_rl);
        RecyclerView seasons = a.findViewById(R.id.xunbao_jisai_recyclerview);
        waitFor(() -> shows(seasons, "春季寻星赛"));
        seasons.getChildAt(0).performClick();
        assertEquals("1", next(a, TrackSeasonActivity.class).getStringExtra(TrackSeasonActivity.SEASON_ID));
    }
}
