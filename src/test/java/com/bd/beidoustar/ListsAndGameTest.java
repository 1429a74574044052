/*
 * Drives the app's type lists, map list, search, ZHXH game and person page under Robolectric
 * against the shared test server, asserting which screen each tap starts and what rows, dialogs
 * and counters show. Activities come from open, which packs alternating key/value strings into the
 * launching intent, and rows are tapped through tapRow, which lays a RecyclerView out by hand so
 * its children exist before the click. Each test that logs in makes its own user through newUser
 * with a distinct phone number. Tests that add cups to server.api.cups remove them again in
 * finally, since later tests read the same map.
 */
package com.bd.beidoustar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.ui.huodong.SearchAct;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.ui.wode.TrackActivity;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;
import com.bd.beidoustar.ui.xunbao.ManListActivity;
import com.bd.beidoustar.ui.xunbao.ZHXHExploreStarAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Api;
import server.Server;

/** Activity lists by type, the map list, search, the ZHXH game and the person page. */
public class ListsAndGameTest extends AppTest {

    /**
     * Extras are read as key, value pairs, so ("title", "A", "city_id", "1") puts two extras; an
     * odd count throws ArrayIndexOutOfBoundsException on the last key. setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lays the list out and taps row i; returns the screen the tap started. */
    private static Intent tapRow(Activity a, RecyclerView rv, int i) {
        // Rows arrive with the server's answer, so clicking before row i exists would find no
        // child view.
        waitFor(() -> rv.getAdapter().getItemCount() > i);
        // Nothing gives the list a real layout pass here, so it is measured and laid out at a
        // 1080x1920 screen by hand; without this getChildAt(i) is null. Right after a fresh layout
        // the first child is adapter position 0, so child i is row i only while i fits on that
        // screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(i).performClick();
        return nextStarted(a);
    }

    /**
     * getComponent() is null for an intent without an explicit target, which would end in
     * NullPointerException rather than a failed assertion.
     */
    private static void assertOpens(Intent intent, Class<?> screen, String cupId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(cupId, intent.getStringExtra("cupid"));
    }

    /**
     * findViewById returns the first match, so for a row id this reads the first laid-out row.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * City 1 with type 1 lists one cup whose row opens the sign-up screen with cup id 21 and
     * passes the list title on; city 2 with type 3 has nothing, so the empty layout replaces the
     * list.
     */
    @Test
    public void activitiesOfTypeListAndOpenSignUp() throws IOException {
        newUser("13966000001");
        AcitveActivity a = open(AcitveActivity.class, "title", "校园寻宝", "city_id", "1", "type_id", "1");
        Intent next = tapRow(a, a.findViewById(R.id.active_recycler), 0);
        assertEquals("北京校园寻宝杯", text(a, R.id.active_item_title_tv));
        assertOpens(next, CupEnterActivity.class, "21");
        assertEquals("校园寻宝", next.getStringExtra("title"));

        AcitveActivity none = open(AcitveActivity.class, "title", "寻人活动", "city_id", "2", "type_id", "3");
        waitFor(() -> shown(none, R.id.active_empty_ll));
        assertTrue(!shown(none, R.id.active_recycler));
    }

    @Test
    public void mapListMarksPlacesAndRoutesFromInfoWindow() throws IOException {
        newUser("13966000002");
        // City 1 with type 3 holds one place, so the map view ends up with a single child.
        ManListActivity a = open(ManListActivity.class, "title", "寻人活动", "city_id", "1", "type_id", "3");
        MapView map = a.findViewById(R.id.mapview);
        waitFor(() -> map.getChildCount() == 1);
        // a reload puts the place back in place of the old one
        RecyclerView list = a.findViewById(R.id.active_recycler);
        // After the reload the map still has one child, so the reloaded place replaced the old one
        // instead of being added beside it.
        EventBus.getDefault().post("refresh_data");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, map.getChildCount());
        // Clicking that child adds a second child, the info window, whose own RecyclerView rows
        // route like list rows.
        map.getChildAt(0).performClick();
        assertEquals(2, map.getChildCount());
        RecyclerView window = ((ViewGroup) map.getChildAt(1)).findViewById(R.id.view_recycler);
        assertOpens(tapRow(a, window, 0), CupEnterActivity.class, "22");
        assertEquals("胡同寻人活动", ((TextView) window.findViewById(R.id.active_item_title_tv)).getText().toString());

        // right_tv swaps the map for the list and left_tv swaps back; both assertions check the
        // two views together so a state with both or neither visible fails.
        click(a, R.id.right_tv);
        assertTrue(shown(a, R.id.active_tr) && !shown(a, R.id.mapview));
        assertOpens(tapRow(a, a.findViewById(R.id.active_recycler), 0), CupEnterActivity.class, "22");
        click(a, R.id.left_tv);
        assertTrue(!shown(a, R.id.active_tr) && shown(a, R.id.mapview));
    }

    @Test
    public void searchFindsCityCupsByTitleAndClears() {
        SearchAct a = open(SearchAct.class, "city_id", "1");
        EditText et = a.findViewById(R.id.search_et);
        et.setText("寻宝杯");
        // IME_ACTION_SEARCH stands for the keyboard's search key, which is what starts the
        // request.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = a.findViewById(R.id.search_recycler_view);
        assertOpens(tapRow(a, rv, 0), CupEnterActivity.class, "21");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("北京校园寻宝杯", text(a, R.id.beisailist_viewholder_title));

        // The close icon clears the keyword and empties the adapter in the same step.
        click(a, R.id.search_close_iv);
        assertEquals("", et.getText().toString());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void searchLoadsMoreAndAsksAgainForAFailedPage() {
        // Ten copies of cup 21 with ids 90 to 99 plus cup 21 itself give eleven title matches, so
        // the first page fills with ten and the eleventh can only come from a second page.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> cup = new LinkedHashMap<>(server.api.cups.get("21"));
            cup.put("id", "9" + i);
            server.api.cups.put("9" + i, cup);
        }
        try {
            SearchAct a = open(SearchAct.class, "city_id", "1");
            EditText et = a.findViewById(R.id.search_et);
            et.setText("寻宝杯");
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView rv = a.findViewById(R.id.search_recycler_view);
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            // Only the next searchActivity request fails, so the pull after it gets a normal
            // answer.
            Server.failNext("searchActivity");
            pullUp(a, R.id.search_tr, R.id.search_recycler_view);
            // the footer goes once the failed page answers, and the next pull asks for it again
            waitFor(() -> ((ViewGroup) a.findViewById(R.id.search_tr)).getChildAt(1).getVisibility() == View.GONE);
            // The failed page was not counted as loaded: this pull asks for it again and brings
            // the count from 10 to 11.
            pullUp(a, R.id.search_tr, R.id.search_recycler_view);
            waitFor(() -> rv.getAdapter().getItemCount() == 11);
        } finally {
            // Removes the copies even when an assertion failed, so other tests see only the
            // original cups.
            for (int i = 0; i < 10; i++) {
                server.api.cups.remove("9" + i);
            }
        }
    }

    /** Turns the device to the star that was placed and answers its question with the first option. */
    private static Dialog findStarAndAnswer(ZHXHExploreStarAct a, SensorManager sm) {
        // Index 0 of targetAngles is compared with the heading and index 1 with the second angle
        // given to turn; aiming 0.5 past index 1 still counts as finding the star here.
        int[] target = ReflectionHelpers.getField(a, "targetAngles");
        turn(a, target[0], target[1] + 0.5);
        Dialog[] d = new Dialog[1];
        // Each poll idles the main looper 100 ms so timed work runs; progress dialogs are skipped
        // and the dialog only counts once its first option text has been filled in.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && !(d[0] instanceof ProgressDialog) && d[0].isShowing()
                    && !((TextView) d[0].findViewById(R.id.dialog_answer_q_dia_a_tv)).getText().toString().isEmpty();
        });
        // Picks option A and commits; the commit button hiding marks the answer as handled.
        d[0].findViewById(R.id.dialog_answer_q_dia_a_ll).performClick();
        d[0].findViewById(R.id.dialog_answer_q_commit).performClick();
        waitFor(() -> d[0].findViewById(R.id.dialog_answer_q_commit).getVisibility() == View.GONE);
        return d[0];
    }

    @Test
    public void zhxhSignsUpAndRoundsCountAnswersAndScore() throws IOException {
        Api.User u = newUser("13966000003");
        ZHXHActivity z = open(ZHXHActivity.class, "title", "综合寻宝");
        // The name waits for the server's answer, which adds the city after the title.
        waitFor(() -> text(z, R.id.zhxh_name_tv).equals("综合寻宝 · 北京站"));
        assertEquals("0", text(z, R.id.zhxh_integral_tv));
        click(z, R.id.zhxh_start_ll);
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the started intent is carried out through a
        // one-element array.
        waitFor(() -> (next[0] = nextStarted(z)) != null);
        // The server sets u.zhxh once the start button signed the user up, and the intent carries
        // week 61 and a score of 5 to the game.
        assertTrue(u.zhxh);
        assertEquals("61", next[0].getStringExtra("weekid"));
        assertEquals("5", next[0].getStringExtra("score"));

        // one frame a second: the radar's 5.5-hour rotation is stepped through in fewer frames
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        // The controller is kept here, unlike in open, so the game can be destroyed at the end.
        ActivityController<ZHXHExploreStarAct> game = Robolectric.buildActivity(ZHXHExploreStarAct.class, next[0]).setup();
        ZHXHExploreStarAct a = game.get();
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // Registers a rotation-vector sensor with the shadow SensorManager for turn to feed.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        click(a, R.id.guide_page_layout_btn);
        // a star at heading 170, the phone at -100, then at -175: the short way is across ±180
        int[] target = ReflectionHelpers.getField(a, "targetAngles");
        // getField hands back the activity's own array, so writing into it moves the target the
        // game compares against.
        target[0] = 170;
        for (int heading : new int[]{-100, -175}) {
            turn(a, heading, target[1] + 30);
            // Star at 170 and phone at -100: the long way round is 270, the short way is 80 to
            // -180 plus 10 to 170, so 90; from -175 it is 5 plus 10, so 15. Both short ways point
            // left.
            assertEquals(heading == -100 ? 90 : 15, SeasonTest.degrees(a, R.id.explorestar_s_x), 0.1);
            assertTrue(shown(a, R.id.explorestar_arrow_left) && !shown(a, R.id.explorestar_arrow_right));
        }
        // The first correct answer earns the 5 points, and closing the win dialog updates the
        // counters.
        findStarAndAnswer(a, sm).findViewById(R.id.dialog_answer_win_close).performClick();
        assertEquals("答题数量:1", text(a, R.id.explordstar_answer_ques_count));
        assertEquals("获取积分:5", text(a, R.id.explordstar_integral_count));
        // The second answer adds to the count but not to the points: two answers, still 5 in
        // total.
        Dialog second = findStarAndAnswer(a, sm);
        // the next star shows again as it is found
        assertTrue(shown(a, R.id.explordstar_xingqiu));
        second.findViewById(R.id.dialog_answer_q_close).performClick();
        assertEquals("答题数量:2", text(a, R.id.explordstar_answer_ques_count));
        assertEquals("获取积分:5", text(a, R.id.explordstar_integral_count));
        // The server keeps answers under "z" plus the week id, here "z61".
        assertEquals(2, u.answers.get("z61").size());
        assertEquals(5, u.answers.get("z61").values().stream().mapToInt(x -> x.points).sum());
        game.destroy();
    }

    @Test
    public void personPageFollowsLoginState() throws IOException {
        PersonActivity a = open(PersonActivity.class);
        assertTrue(shown(a, R.id.wode_unlogin_tv) && !shown(a, R.id.wode_name_tv));
        click(a, R.id.wode_fragment_guiji_rl);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        Api.User u = newUser("13966000005");
        // With identity set to "3" the page shows the shibiema row checked below.
        u.identity = "3";
        EventBus.getDefault().post(new LoginEvent("login_success"));
        waitFor(() -> shown(a, R.id.wode_name_tv));
        assertTrue(!shown(a, R.id.wode_unlogin_tv));
        assertEquals("星友" + u.aid, text(a, R.id.wode_name_tv));
        // The phone keeps its first three and last four digits: 13966000005 becomes 139****0005.
        assertEquals("139****0005", text(a, R.id.wode_phone_tv));
        assertEquals("100", text(a, R.id.wode_fragment_xingguang_count));
        // The shown code is 8000 plus the numeric aid, so aid "12" would show "8012".
        assertEquals(String.valueOf(8000 + Integer.parseInt(u.aid)), text(a, R.id.wode_fragment_shibiema_tv));
        assertTrue(shown(a, R.id.wode_fragment_shibiema_rl));
        click(a, R.id.wode_fragment_guiji_rl);
        assertEquals(TrackActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.wode_fragment_charge_rl);
        assertEquals(StarActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        UserManager.logoff();
        // The assertion follows the post with no wait, so the page switches back on the posting
        // thread.
        EventBus.getDefault().post(new LoginEvent("logoff"));
        assertTrue(shown(a, R.id.wode_unlogin_tv) && !shown(a, R.id.wode_name_tv));
    }

    @Test
    public void loggedOutTapsOpenLogin() {
        // Without a login both the type list and the map list send a row tap to the login screen
        // instead of a cup screen.
        AcitveActivity list = open(AcitveActivity.class, "title", "校园寻宝", "city_id", "1", "type_id", "1");
        assertEquals(LoginActivity.class.getName(), tapRow(list, list.findViewById(R.id.active_recycler), 0).getComponent().getClassName());
        ManListActivity map = open(ManListActivity.class, "title", "寻人活动", "city_id", "1", "type_id", "3");
        assertEquals(LoginActivity.class.getName(), tapRow(map, map.findViewById(R.id.active_recycler), 0).getComponent().getClassName());
    }

    @Test
    public void emptyKeywordSendsNothing() {
        SearchAct a = open(SearchAct.class, "city_id", "1");
        EditText et = a.findViewById(R.id.search_et);
        // Searching with an empty field only toasts; the later count of 1 shows no request was
        // sent for it.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入关键字");
        et.setText("胡同");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = a.findViewById(R.id.search_recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Idles 500 ms more so any second answer would have landed before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // an empty keyword sent would have matched every cup of the city, adding to the same list
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void zhxhRefusalToastsServerMessage() {
        // Not logged in, the server refuses the start and its message is toasted; no screen is
        // started.
        ZHXHActivity z = open(ZHXHActivity.class, "title", "综合寻宝");
        click(z, R.id.zhxh_start_ll);
        waitForToast("请先登录");
        assertNull(nextStarted(z));
    }

    @Test
    public void rowsRouteByStateStatusAndSign() throws IOException {
        Api.User u = newUser("13966000004");
        // With an entry marked false for cup 21 both the list row and the search row open the
        // sign-in screen.
        u.cups.put("21", false);
        AcitveActivity list = open(AcitveActivity.class, "title", "校园寻宝", "city_id", "1", "type_id", "1");
        assertOpens(tapRow(list, list.findViewById(R.id.active_recycler), 0), CupSignInActivity.class, "21");
        SearchAct search = open(SearchAct.class, "city_id", "1");
        ((EditText) search.findViewById(R.id.search_et)).setText("校园");
        ((EditText) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpens(tapRow(search, search.findViewById(R.id.search_recycler_view), 0), CupSignInActivity.class, "21");

        // Once the entry is true the same rows open the cup detail screen instead.
        u.cups.put("21", true);
        list = open(AcitveActivity.class, "title", "校园寻宝", "city_id", "1", "type_id", "1");
        assertOpens(tapRow(list, list.findViewById(R.id.active_recycler), 0), CupDetailActivity.class, "21");
        search = open(SearchAct.class, "city_id", "1");
        ((EditText) search.findViewById(R.id.search_et)).setText("校园");
        ((EditText) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpens(tapRow(search, search.findViewById(R.id.search_recycler_view), 0), CupDetailActivity.class, "21");

        // City 2's type 1 list holds cup 23, whose row also opens the detail screen.
        AcitveActivity ended = open(AcitveActivity.class, "title", "校园寻宝", "city_id", "2", "type_id", "1");
        assertOpens(tapRow(ended, ended.findViewById(R.id.active_recycler), 0), CupDetailActivity.class, "23");
    }
}
