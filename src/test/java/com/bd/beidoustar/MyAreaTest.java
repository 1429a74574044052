/*
 * Drives the app's "my" screens under Robolectric and checks each outcome twice: once on screen
 * (view text, toasts, started intents, visibility) and once in the server-side user record that
 * newUser returns. Tests start activities with start or an ActivityController, then act through
 * small helpers. These reach into the newest dialog, turn picker wheels, or lay out a RecyclerView
 * so its rows exist. Server.failNext makes the next request of one kind fail. The events list and
 * the two static payment flags are shared state: reset runs after each test to unregister from
 * EventBus and put both flags back to unpaid.
 */
package com.bd.beidoustar;

import static com.bd.beidoustar.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.download.DownActivity;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.ui.wode.*;
import com.bd.beidoustar.wxapi.WXPayEntryActivity;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import cn.jpush.android.api.JPushInterface;
import server.Api;
import server.Server;

/** The "my" area: settings, push, about and update, addresses, personal data, lists, ranks, stars. */
public class MyAreaTest extends AppTest {
    /**
     * Holds the messages of the LoginEvents received while this test object is registered; only
     * the settings test registers, and it expects exactly one, "logoff".
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus calls this only between a test's register(this) and the unregister in reset,
     * appending each event's message in arrival order.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event.getMsg());
    }

    @After
    public void reset() {
        // Runs after every test, including those that never registered.
        EventBus.getDefault().unregister(this);
        // Both flags are static and outlive a test; the paid test sets them so charges succeed,
        // and left true they would turn the unpaid test's failures into successes.
        WXAPIFactory.testOnlyPaid = false;
        PayTask.testOnlyPaid = false;
    }

    /**
     * Pairs the arguments as key, value, key, value: map("id", "x0", "name", "n") gives {id=x0,
     * name=n}, and a repeated key keeps its later value. An odd count throws
     * ArrayIndexOutOfBoundsException when the missing last value is read.
     */
    private static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // first loads are under way when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Object in, int id) {
        // An Activity is searched from its window's decor view, which also covers views outside
        // the content layout; any other argument must be a View or the cast fails, and an unknown
        // id throws NullPointerException.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v) {
        // isShown is true only when the view and all its ancestors are visible and it is attached,
        // so a VISIBLE child of a GONE parent counts as hidden.
        return v.isShown();
    }

    private static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
        // Depth-first with the parent before its children, so the list follows tree order; pick
        // relies on this order to match its values to wheels.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        // The instanceof test in the loop condition stops the walk at leaf views, which have no
        // children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    private static View dialog() {
        // Looked up anew on each call, so once a dialog replaces another, callers reach the new
        // one; throws NullPointerException if no dialog was ever shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types into the open edit dialog and confirms it. */
    private static void enter(String value) {
        ((TextView) dialog().findViewById(dialog_layout_tv_content)).setText(value);
        // Both lookups go through dialog(), so the text and the click land in whichever dialog was
        // shown last.
        dialog().findViewById(dialog_layout_btn).performClick();
    }

    /** Turns the wheels of the open picker as a finger does, then presses "确定". */
    private static void pick(int... values) {
        // The i-th value goes to the i-th wheel in tree order; wheels beyond the given values keep
        // theirs. With no values, pick only confirms, as the birthday step does after setting its
        // DatePicker directly.
        List<NumberPicker> wheels = views(dialog(), NumberPicker.class, new ArrayList<NumberPicker>());
        for (int i = 0; i < values.length; i++) {
            // setValueInternal with true notifies the wheel's value-change listener, which
            // setValue does not, so listeners that refresh the other wheels run as after a real
            // scroll.
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
        for (TextView tv : views(dialog(), TextView.class, new ArrayList<TextView>())) {
            // Every TextView reading "确定" is clicked, not only the first; contentEquals compares
            // with the CharSequence without building a String.
            if ("确定".contentEquals(tv.getText())) {
                tv.performClick();
            }
        }
    }

    private static int count(Activity a, int list) {
        // Throws NullPointerException while the list has no adapter yet, so callers poll only
        // after the list has loaded.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** A row's view, the whole list laid out. */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // The width is fixed at 1000 pixels and the height may reach 99999. OR-ing the size into
        // AT_MOST builds the same spec as makeMeasureSpec, because the size fits below the mode
        // bits. The tall limit lets every row be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 99999 | View.MeasureSpec.AT_MOST);
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        // A position that was not laid out gives a null holder, which surfaces here as a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsClearCacheOpenScreensAndLogOff() throws IOException {
        // Log-off needs a logged-in user, so aid and the login flag are set directly instead of
        // through the login screen.
        UserManager.setAid("1");
        UserManager.setAlreadyLogin(true);
        // 1 << 20 = 1048576 bytes go into Glide's photo cache, which the screen shows as 1048576 /
        // 1024 / 1024 = "1.00MB"; after clearing it shows "0.00MB".
        Files.write(new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "a.0").toPath(), new byte[1 << 20]);
        // Registered before the screen starts so the log-off event cannot be missed.
        EventBus.getDefault().register(this);
        SetAct set = start(SetAct.class, null);
        assertEquals("1.00MB", text(set, set_chche_tv));
        click(set, set_clear_catch);
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", text(set, set_chche_tv));
        click(set, set_tuisong);
        assertEquals(PushSetAct.class.getName(), nextStarted(set).getComponent().getClassName());
        click(set, set_about_us);
        assertEquals(AboutUsActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        click(set, set_login_out);
        // Log-off asks first; the confirm button performs it, after which the user is logged out,
        // push is stopped, one "logoff" event was posted and the screen finishes.
        dialog().findViewById(dialog_layout_btn).performClick();
        assertFalse(UserManager.getIsAlreadyLogin());
        assertTrue(JPushInterface.isPushStopped(set));
        assertEquals("[logoff]", events.toString());
        assertTrue(set.isFinishing());
    }

    @Test
    public void pushSwitchShowsAndTurnsPush() {
        CheckBox box = start(PushSetAct.class, null).findViewById(push_set_cb);
        // A fresh install has push on, so the box starts checked and clicking it stops push.
        assertTrue(box.isChecked());
        box.performClick();
        assertTrue(JPushInterface.isPushStopped(box.getContext()));
        // A second screen reads the stored state rather than the first box, showing that the
        // toggle persisted; clicking it again resumes push.
        CheckBox again = start(PushSetAct.class, null).findViewById(push_set_cb);
        assertFalse(again.isChecked());
        again.performClick();
        assertFalse(JPushInterface.isPushStopped(box.getContext()));
    }

    @Test
    public void aboutOffersUpdateThatDownloadsAndInstalls() throws IOException {
        AboutUsActivity about = start(AboutUsActivity.class, null);
        // The version shown is the package's versionName, "1.0", which the server treats as
        // current, so the check only toasts.
        assertEquals("1.0", text(about, about_us_version));
        click(about, about_us_gx);
        waitForToast("已是最新版本");

        Application app = RuntimeEnvironment.getApplication();
        // Read permission lets the download proceed, and lowering versionName to "0.9" makes the
        // server's version newer, so the next check offers an update.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        AboutUsActivity old = start(AboutUsActivity.class, null);
        click(old, about_us_gx);
        // The check answers asynchronously, so the dialog is polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("1. 新增杯赛星区\n2. 修复已知问题", text(dialog(), dialog_update_layout_tv_content));
        dialog().findViewById(dialog_update_layout_btn_1).performClick();
        // The first dialog button starts DownActivity; it is launched with that exact intent and
        // finishes itself once the download ends.
        DownActivity down = start(DownActivity.class, nextStarted(old));
        waitFor(down::isFinishing);
        assertEquals("100%", text(down, down_percent_tv));
        // After reaching 100% it starts an installer intent with the APK MIME type whose data path
        // is the downloaded file, whose bytes are compared with what the server served.
        Intent install = nextStarted(down);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in package", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void addressesPageAndAreAddedEditedDeleted() throws IOException {
        Api.User u = newUser("13955500001");
        // The controller is kept so pause().resume() can reload the list later.
        ActivityController<AddressListAct> c = Robolectric.buildActivity(AddressListAct.class).setup();
        AddressListAct list = c.get();
        // A new user has no addresses, so the empty layout appears.
        waitFor(() -> shown(list.findViewById(empty_layout)));
        click(list, addresslistact_add);
        AddressDetailAct add = start(AddressDetailAct.class, nextStarted(list));
        type(add, addressdetail_name, "张三");
        type(add, addressdetail_phone, "13812345678");
        click(add, addressdetail_diqu);
        // Wheel positions 1, 1, 1 give the region text asserted below.
        pick(1, 1, 1);
        type(add, addressdetail_add, "人民路1号");
        type(add, addressdetail_postcode, "215000");
        click(add, addressdetail_save);
        waitFor(add::isFinishing);
        // The same map object a is read again after the edit, which shows the server changes the
        // stored address in place rather than replacing it.
        Map<String, Object> a = u.addrs.get(0);
        assertEquals("[张三, 江苏省 苏州市 吴中区, 人民路1号]", Arrays.asList(a.get("name"), a.get("address"), a.get("descAddr")).toString());
        // Ten more addresses go straight into the server record, making 11, yet the reload on
        // resume shows only the first page of 10.
        for (int i = 0; i < 10; i++) {
            u.addrs.add(map("id", "x" + i, "name", "收件人" + i, "isDefault", "0"));
        }
        c.pause().resume();
        waitFor(() -> count(list, addresslistact_rv) == 10);
        // The next address request fails: the pull shows the busy toast and the footer (child 1 of
        // the refresh layout) is hidden again, so loading ended; a second pull then loads the 11th
        // row.
        Server.failNext("address");
        pullUp(list, addresslistact_rl, addresslistact_rv);
        waitForToast("服务器繁忙");
        assertFalse(shown(((ViewGroup) list.findViewById(addresslistact_rl)).getChildAt(1)));
        pullUp(list, addresslistact_rl, addresslistact_rv);
        waitFor(() -> count(list, addresslistact_rv) == 11);

        // Row 0 is the first address added; the intent that opens it is kept to delete the same
        // address later.
        row(list, addresslistact_rv, 0).performClick();
        Intent intent = nextStarted(list);
        AddressDetailAct edit = start(AddressDetailAct.class, intent);
        assertEquals("江苏省 苏州市 吴中区", text(edit, addressdetail_diqu));
        type(edit, addressdetail_name, "李四");
        // Ticking the default box is saved as isDefault "1".
        click(edit, addressdetail_isdefault);
        click(edit, addressdetail_save);
        waitFor(edit::isFinishing);
        assertEquals("[李四, 1]", Arrays.asList(a.get("name"), a.get("isDefault")).toString());
        // Resuming reloads from page one, so the count falls back to 10 and row 0 shows the new
        // name.
        c.pause().resume();
        waitFor(() -> count(list, addresslistact_rv) == 10);
        assertEquals("李四", text(row(list, addresslistact_rv, 0), address_item_name));

        // A second detail screen started from the same intent deletes the address, after which the
        // server list no longer holds it.
        AddressDetailAct del = start(AddressDetailAct.class, intent);
        click(del, addressdetail_del);
        waitFor(del::isFinishing);
        assertFalse(u.addrs.contains(a));
    }

    @Test
    public void addressChecksToastAndSendNothing() throws IOException {
        Api.User u = newUser("13955500002");
        AddressDetailAct a = start(AddressDetailAct.class, null);
        // The three arrays run in step: pressing save yields refusal i, then field i is filled so
        // the next press reaches the next check. A field id of 0 marks the region step, which has
        // no text field and is filled with the picker.
        String[] refusals = {"请输入收货人姓名", "请输入联系您的电话", "请选择地区", "请输入街道地址信息", "您输入的手机号格式不正确", "请输入邮政编号"};
        int[] fields = {addressdetail_name, addressdetail_phone, 0, addressdetail_add, addressdetail_phone, addressdetail_postcode};
        // A 10-digit phone passes the empty check at step 2 but fails the format check at step 5,
        // where an 11-digit number replaces it; the region's value is unused.
        String[] values = {"张三", "1381234567", "", "长安街1号", "13812345678", "100000"};
        for (int i = 0; i < refusals.length; i++) {
            click(a, addressdetail_save);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] == 0) {
                click(a, addressdetail_arrow);
                pick(0, 0, 2);
            } else {
                type(a, fields[i], values[i]);
            }
        }
        click(a, addressdetail_save);
        waitFor(a::isFinishing);
        // Six refusal toasts plus one on the successful save make 7, so no check shows an extra
        // toast.
        assertEquals(7, ShadowToast.shownToastCount());
        assertEquals(1, u.addrs.size());
        // Wheel positions 0, 0, 2 give this region.
        assertEquals("北京市 北京市 朝阳区", u.addrs.get(0).get("address"));
    }

    /**
     * ROWS[i] opens the edit dialog whose result appears in LABELS[i]; the order matches both the
     * values of personalDataShowsAndSavesEveryField and the refusals of
     * personalDataRefusesEmptyInput.
     */
    private static final int[] ROWS = {person_data_nicheng_rl, person_data_name_rl, person_data_school_rl,
            person_data_class_rl, person_data_detail_address_rl, person_data_id_rl};
    private static final int[] LABELS = {person_data_nicheng_tv, person_data_name_tv, person_data_school_tv,
            person_data_class_tv, person_data_detail_address_tv, person_data_id_tv};

    private static PersonalDataAct personalData() {
        PersonalDataAct p = start(PersonalDataAct.class, null);
        // The birthday text turns non-empty once the profile has loaded, so it serves as the ready
        // signal, also when the screen is reopened to check stored data.
        waitFor(() -> !"".equals(text(p, person_data_birthday_tv)));
        return p;
    }

    @Test
    public void personalDataShowsAndSavesEveryField() throws IOException {
        Api.User u = newUser("13955500003");
        PersonalDataAct p = personalData();
        // The phone keeps its first three and last four digits with four stars between.
        assertEquals("139****0003", text(p, person_data_phone_tv));
        String[] values = {"小星", "王五", "实验小学", "三年级二班", "人民路1号", "110101200001011234"};
        for (int i = 0; i < values.length; i++) {
            assertEquals("未设置", text(p, LABELS[i]));
            click(p, ROWS[i]);
            enter(values[i]);
            // Copied into a local because the lambda cannot capture the changing loop index.
            int label = LABELS[i];
            waitFor(() -> !"未设置".equals(text(p, label)));
        }
        click(p, person_data_birthday_rl);
        // DatePicker months start at 0, so month 4 is May and the saved birthday reads 2010-05-06.
        views(dialog(), DatePicker.class, new ArrayList<DatePicker>()).get(0).updateDate(2010, 4, 6);
        // No wheel values: only presses 确定 to confirm the date set above.
        pick();
        click(p, person_data_area_rl);
        pick(2, 1, 1);
        click(p, person_data_identity_rl);
        // Identity wheel position 1 shows "教师" and is stored on the server as "2".
        pick(1);
        waitFor(() -> "教师".equals(text(p, person_data_identity_tv)));
        assertEquals("[小星, 王五, 实验小学, 三年级二班, 人民路1号, 110101200001011234, 2010-05-06, 广东省 深圳市 福田区, 2]",
                Arrays.asList(u.nick, u.name, u.school, u.clas, u.address, u.idcard, u.birthday, u.area, u.identity).toString());
        assertEquals("2010-05-06 广东省 深圳市 福田区", text(p, person_data_birthday_tv) + " " + text(p, person_data_area_tv));

        click(p, person_data_head_rl);
        dialog().findViewById(upload_dialog_gallery).performClick();
        // Choosing the gallery starts an ACTION_PICK for a result; a 40×40 PNG written to the
        // cache dir is handed back as the picked image and uploaded.
        ShadowActivity.IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File image = new File(p.getCacheDir(), "gallery.png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitForToast("头像上传成功");
        // The stored photo address ends with the user's aid followed by a dash.
        assertTrue(u.photo.startsWith("http://api.service.example/img/head/" + u.aid + "-"));
        // Reopening shows the stored ID number with its last four characters masked.
        assertEquals("11010120000101****", text(personalData(), person_data_id_tv));
    }

    @Test
    public void personalDataRefusesEmptyInput() throws IOException {
        Api.User u = newUser("13955500004");
        // Set before the screen opens; the identity request fails, so confirming the picker's
        // default leaves the label at "未设置".
        Server.failNext("identity");
        PersonalDataAct p = personalData();
        click(p, person_data_identity_rl);
        pick();
        assertEquals("未设置", text(p, person_data_identity_tv));
        String[] refusals = {"请输入昵称", "请输入姓名", "请输入所在学校", "请输入班级", "请输入详细地址", "请输入身份证号"};
        for (int i = 0; i < refusals.length; i++) {
            click(p, ROWS[i]);
            // An empty value is refused with one toast per field before anything reaches the
            // server.
            enter("");
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        click(p, person_data_id_rl);
        // A five-digit ID fails the format check.
        enter("12345");
        waitForToast("身份证号格式不正确");
        for (int label : LABELS) {
            assertEquals("未设置", text(p, label));
        }
        // Seven empty strings: no field reached the server.
        assertEquals("[, , , , , , ]", Arrays.asList(u.nick, u.name, u.school, u.clas, u.address, u.idcard, u.identity).toString());
    }

    @Test
    public void messagesPageAndPrizeRecordsShowEmptyThenRows() throws IOException {
        Api.User u = newUser("13955500005");
        for (int i = 1; i <= 11; i++) {
            // Eleven messages, so the list needs a second page.
            u.msgs.add(map("title", "通知" + i, "content", "内容" + i));
        }
        MessAct mess = start(MessAct.class, null);
        waitFor(() -> count(mess, mess_rv) == 10);
        Server.failNext("message");
        pullUp(mess, mess_rl, mess_rv);
        waitForToast("服务器繁忙");
        pullUp(mess, mess_rl, mess_rv);
        // After one failed and one successful pull the adapter holds 12 items for 11 messages, and
        // message 11's text sits at position 11, so one item precedes the first message.
        waitFor(() -> count(mess, mess_rv) == 12);
        assertEquals("内容11", text(row(mess, mess_rv, 11), mess_content));

        PrizesRecordAct none = start(PrizesRecordAct.class, null);
        waitFor(() -> shown(none.findViewById(empty_layout)));
        // A gift with status "1" shows as not yet shipped, with no carrier.
        u.gifts.add(map("title", "星光初现", "name", "北斗纪念徽章", "status", "1"));
        PrizesRecordAct one = start(PrizesRecordAct.class, null);
        waitFor(() -> count(one, prizes_record_rv) == 1);
        assertFalse(shown(one.findViewById(empty_layout)));
        assertEquals("未发货 暂无", text(row(one, prizes_record_rv, 0), prizerecord_item_status) + " "
                + text(row(one, prizes_record_rv, 0), prizerecord_item_company));
    }

    @Test
    public void ranksShowMedalsAndTheUsersLevel() throws IOException {
        // Two more users join the ranking, so it has more than three rows and both a medal row and
        // a numbered row exist.
        newUser("13955500006");
        newUser("13955500007");
        WodeRankAct rank = start(WodeRankAct.class, null);
        waitFor(() -> count(rank, woderank_rv) > 3);
        assertTrue(text(rank, woderank_desc).startsWith("当前段位：青铜星友，排名第"));
        assertEquals("当前积分：0", text(rank, woderank_integral));
        View first = row(rank, woderank_rv, 0), fourth = row(rank, woderank_rv, 3);
        // Row 0 shows a medal icon without a number; row 3 shows no icon and the number 4.
        assertTrue(shown(first.findViewById(cup_rank_item_iv)) && !shown(first.findViewById(cup_rank_item_num_tv)));
        assertTrue(!shown(fourth.findViewById(cup_rank_item_iv)) && "4".equals(text(fourth, cup_rank_item_num_tv)));

        click(rank, woderank_guize);
        RankingRuleAct rule = start(RankingRuleAct.class, nextStarted(rank));
        waitFor(() -> count(rule, ranking_rule_rv) == 4);
        // The rule page lists 4 levels and marks row 0, the user's level, but not row 1.
        assertTrue(shown(row(rule, ranking_rule_rv, 0).findViewById(woderankrule_is_center)));
        assertFalse(shown(row(rule, ranking_rule_rv, 1).findViewById(woderankrule_is_center)));
    }

    private static StarActivity stars() {
        StarActivity s = start(StarActivity.class, null);
        // Ready once the 3 charge options are shown.
        waitFor(() -> count(s, star_cz_recyclerview) == 3);
        return s;
    }

    /** Pays with WeChat, whose answer comes back through WXPayEntryActivity. */
    private static void payByWeChat(StarActivity s) {
        click(s, star_sure_btn);
        // A one-element array lets the lambda keep the started intent it finds while polling.
        Intent[] answer = new Intent[1];
        waitFor(() -> (answer[0] = nextStarted(s)) != null);
        // The payment answer reaches the app only when WXPayEntryActivity starts with that intent.
        start(WXPayEntryActivity.class, answer[0]);
    }

    @Test
    public void paidChargesAddStarsAndShowInHistoryPages() throws IOException {
        Api.User u = newUser("13955500008");
        StarActivity s = stars();
        // Row 0 costs 6元; row 1 is chosen and adds 320 to a new user's 100 stars, making 420.
        assertEquals("6元", text(row(s, star_cz_recyclerview, 0), charge_item_price_tv));
        row(s, star_cz_recyclerview, 1).performClick();
        WXAPIFactory.testOnlyPaid = true;
        payByWeChat(s);
        waitForToast("充值成功");
        assertEquals(420, u.star);
        PayTask.testOnlyPaid = true;
        click(s, star_alipay_ll);
        // each paid charge reloads the history's first page: wait for it before paying again
        for (int i = 1; i <= 10; i++) {
            click(s, star_sure_btn);
            // After i Alipay charges the user holds 420 + 320 × i stars, e.g. 1380 after 3. The
            // history shows i + 1 rows up to its page size of 10, so after the 10th charge 11
            // exist but 10 show.
            int expected = 420 + 320 * i, rows = Math.min(i + 1, 10);
            waitFor(() -> u.star == expected && count(s, star_recycler_view) == rows);
        }
        waitForToast("支付成功");
        click(s, star_czjl_rl);
        // The history tab's container becomes visible.
        assertTrue(shown(s.findViewById(tr_fl)));
        waitFor(() -> count(s, star_recycler_view) == 10);
        // Pulling up loads the 11th charge.
        pullUp(s, star_tr, star_recycler_view);
        waitFor(() -> count(s, star_recycler_view) == 11);
        Server.failNext("orderlist");
        // A failed page and a further pull each end with the footer hidden; the latter adds no
        // row, since all 11 are loaded.
        pullUp(s, star_tr, star_recycler_view);
        waitFor(() -> !shown(((ViewGroup) s.findViewById(star_tr)).getChildAt(1)));
        pullUp(s, star_tr, star_recycler_view);
        waitFor(() -> !shown(((ViewGroup) s.findViewById(star_tr)).getChildAt(1)));
        assertFalse(shown(s.findViewById(star_empty_layout)));
        assertEquals("320星光", text(row(s, star_recycler_view, 0), charge_note_item_star_tv));
        // Row 10 holds the WeChat charge made first, so the history lists the newest first; every
        // charge was 320 stars.
        assertTrue(text(row(s, star_recycler_view, 10), charge_note_item_desc_tv).contains("微信支付"));
    }

    @Test
    public void unpaidChargesFailAndAddNoStars() throws IOException {
        Api.User u = newUser("13955500009");
        StarActivity s = stars();
        // No option is chosen and the WeChat flag is still false, so the charge fails; Alipay
        // without its flag fails too and the stars stay at 100.
        payByWeChat(s);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        click(s, star_alipay_ll);
        click(s, star_sure_btn);
        waitForToast("支付失败");
        assertEquals(100, u.star);
        StarActivity again = stars();
        click(again, star_czjl_rl);
        // With no paid charge the history is empty and shows its empty layout.
        waitFor(() -> shown(again.findViewById(star_empty_layout)));
        assertEquals(0, count(again, star_recycler_view));
    }
}
