/*
 * Robolectric tests of the account screens against the test server set up by AppTest: login field
 * checks, the SMS code countdown, registration, password reset and the warning screen. login()
 * builds a LoginActivity and registers this class on EventBus, so onLogin records each LoginEvent
 * message in order; the After method unregisters it. register() drives the register form end to
 * end with the code the server last sent.
 */
package com.bd.beidoustar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Login, SMS code, register, password recovery and the forced-logoff screen. */
public class AccountTest extends AppTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Messages are appended in arrival order, so a test can check the first event after a
        // login.
        events.add(event.getMsg());
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private LoginActivity login() {
        // Registering before the activity is built means no event the activity posts is missed.
        EventBus.getDefault().register(this);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Registers a phone through the register form, with the code the server sent. */
    private void register(LoginActivity activity, String phone, String pwd) {
        type(activity, R.id.login_register_phone_et, phone);
        click(activity, R.id.login_register_sendcode_tv);
        TextView send = activity.findViewById(R.id.login_register_sendcode_tv);
        // The test waits for the countdown to show "60s" before reading Server.lastCode() and
        // submitting.
        waitFor(() -> "60s".equals(send.getText().toString()));
        type(activity, R.id.login_register_code_et, Server.lastCode());
        type(activity, R.id.login_register_pwd_et, pwd);
        click(activity, R.id.login_register_btn);
        // A successful registration finishes the login screen, so that is the signal it is done.
        waitFor(activity::isFinishing);
    }

    @Test
    public void loginChecksFieldsAndPassword() {
        LoginActivity activity = login();
        // Checks run in field order: the empty phone is reported first, then the empty password,
        // then the server's wrong-password answer.
        click(activity, R.id.login_login_btn);
        waitForToast("请输入手机号");
        type(activity, R.id.login_login_phone_et, "13900000001");
        click(activity, R.id.login_login_btn);
        waitForToast("请输入密码");

        type(activity, R.id.login_login_pwd_et, "wrong");
        click(activity, R.id.login_login_btn);
        waitForToast("密码错误");
        // After a wrong password the screen stays open and no login is stored.
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getIsAlreadyLogin());

        type(activity, R.id.login_login_pwd_et, "123456");
        click(activity, R.id.login_login_btn);
        waitFor(activity::isFinishing);
        assertTrue(UserManager.getIsAlreadyLogin());
        // "1" is the account id the server holds for this preset phone, whose password is 123456.
        assertEquals("1", UserManager.getAid());
        assertEquals("login_success", events.get(0));
    }

    @Test
    public void sendCodeCountsDownAndReenables() {
        LoginActivity activity = login();
        TextView send = activity.findViewById(R.id.login_register_sendcode_tv);
        click(activity, R.id.login_register_sendcode_tv);
        waitForToast("请输入手机号");
        type(activity, R.id.login_register_phone_et, "13911110000");
        click(activity, R.id.login_register_sendcode_tv);
        waitFor(() -> "60s".equals(send.getText().toString()));
        // While the countdown runs the button is disabled, so no second code can be requested.
        assertFalse(send.isEnabled());
        waitFor(() -> "59s".equals(send.getText().toString()));
        // Setting the private timeCount field to 0 jumps the countdown to its end without waiting
        // 60 seconds; the next tick then shows the resend label and enables the button again.
        ReflectionHelpers.setField(activity, "timeCount", 0);
        waitFor(() -> "重新发送".equals(send.getText().toString()));
        assertTrue(send.isEnabled());
    }

    @Test
    public void sendCodeTappedTwiceCountsDownOnce() {
        LoginActivity activity = login();
        TextView send = activity.findViewById(R.id.login_register_sendcode_tv);
        type(activity, R.id.login_register_phone_et, "13911112222");
        send.performClick();
        send.performClick();
        // Each of the two taps is answered with its own toast, so two toasts show that both
        // requests came back.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        // one countdown from the last send: a second one would already have counted to 59s
        assertEquals("60s", send.getText().toString());
        waitFor(() -> "59s".equals(send.getText().toString()));
    }

    @Test
    public void registerLogsInAndRefusesUsedPhoneOrWrongCode() {
        LoginActivity activity = login();
        register(activity, "13922220000", "secret1");
        assertTrue(UserManager.getIsAlreadyLogin());
        // The logged-in aid must be the one the server assigned to the newly registered phone.
        assertEquals(server.api.users.get("13922220000").aid, UserManager.getAid());
        assertEquals("login_success", events.get(0));

        // A second login screen reuses the code just issued, so only the already-registered check
        // can fail.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_register_phone_et, "13922220000");
        type(again, R.id.login_register_code_et, Server.lastCode());
        type(again, R.id.login_register_pwd_et, "secret2");
        click(again, R.id.login_register_btn);
        waitForToast("该手机号已注册");
        type(again, R.id.login_register_phone_et, "13933330000");
        // A new phone with a code the server never sent, so only the code check can fail.
        type(again, R.id.login_register_code_et, "000000x");
        click(again, R.id.login_register_btn);
        waitForToast("验证码错误");
        assertFalse(again.isFinishing());
        // The refused attempts changed nothing on the server: the first password stands and the
        // second phone has no account.
        assertEquals("secret1", server.api.users.get("13922220000").pwd);
        assertFalse(server.api.users.containsKey("13933330000"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity activity = login();
        register(activity, "13944440000", "oldpass");
        // Logging off makes the final login depend only on the reset password.
        UserManager.logoff();

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(second, R.id.login_login_forget_tv);
        // The forget link only records a started intent; the test builds ForgetActivity from that
        // intent itself.
        Intent intent = nextStarted(second);
        assertEquals(ForgetActivity.class.getName(), intent.getComponent().getClassName());
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        type(forget, R.id.forget_phone_et, "13944440000");
        click(forget, R.id.forget_sendcode_tv);
        // Only the start of the toast text is matched.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        type(forget, R.id.forget_code_et, Server.lastCode());
        type(forget, R.id.forget_pwd_et, "newpass");
        click(forget, R.id.forget_btn);
        waitFor(forget::isFinishing);

        type(second, R.id.login_login_phone_et, "13944440000");
        type(second, R.id.login_login_pwd_et, "oldpass");
        click(second, R.id.login_login_btn);
        // After the reset the old password is rejected and the screen stays open.
        waitForToast("密码错误");
        assertFalse(second.isFinishing());
        type(second, R.id.login_login_pwd_et, "newpass");
        click(second, R.id.login_login_btn);
        waitFor(second::isFinishing);
        assertTrue(UserManager.getIsAlreadyLogin());
    }

    @Test
    public void warnScreenClosesEveryScreen() {
        // A LoginActivity built first plays the part of another screen that is already open.
        ActivityController<LoginActivity> other = Robolectric.buildActivity(LoginActivity.class).setup();
        WarnActivity warn = Robolectric.buildActivity(WarnActivity.class).setup().get();
        click(warn, R.id.warn_btn);
        // One tap on the warning button finishes both the earlier screen and the warning screen
        // itself.
        assertTrue(other.get().isFinishing());
        assertTrue(warn.isFinishing());
        assertNotNull(other);
    }
}
