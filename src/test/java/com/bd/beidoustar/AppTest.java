package com.bd.beidoustar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.request.VolleyTools;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.Api;
import server.Server;

/**
 * Base of the screen tests: the server stand-in runs on a loopback port and the JVM proxy sends the
 * app's own URLs to it; helpers wait for Volley's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.bd.beidoustar.app.MyApplication.class, shadows = AppTest.CityGeocoder.class)
public abstract class AppTest {
    /** The device's geocoder: every place it is asked about lies in {@link #city}. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        public static String city = "北京市";

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    protected static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = Server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Idles the main looper until no request is in flight and every answer was delivered, so none lands in the next test. */
    @After
    public void settle() {
        waitFor(() -> {
            RequestQueue q = ReflectionHelpers.getStaticField(VolleyTools.class, "requestQueue");
            return q == null || ((Set<?>) ReflectionHelpers.getField(q, "mCurrentRequests")).isEmpty();
        });
    }

    /** Registers a phone through the server's own endpoints and logs it in, as LoginActivity does. */
    protected static Api.User newUser(String phone) {
        post("sendCode", "type=1&phone=" + phone);
        post("register", "pwd=123456&phone=" + phone + "&code=" + Server.lastCode());
        Api.User u = server.api.users.get(phone);
        UserManager.setAid(u.aid);
        UserManager.setAlreadyLogin(true);
        return u;
    }

    /** Posts a form to the server stand-in, as the app's requests reach it. */
    protected static void post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            c.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (answers arrive from Volley's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text has been shown. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger scrolls the list to its end and drags on upwards (the refresh layout's footer shows while it loads). */
    protected static void pullUp(Activity activity, int refreshLayoutId, int recyclerId) {
        pullUp(activity.findViewById(refreshLayoutId), activity.findViewById(recyclerId));
    }

    protected static void pullUp(View layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, i == 0 ? 600 : i == 1 ? 560 : 100, 0));
        }
    }

    /** Turns the phone to this heading and pitch (degrees): one rotation-vector reading for the explore screens. */
    protected static void turn(Context context, double heading, double pitch) {
        double z = Math.toRadians(-heading) / 2, x = Math.toRadians(90 - pitch) / 2;
        SensorManager sm = context.getSystemService(SensorManager.class);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setValues(new float[]{(float) (Math.cos(z) * Math.sin(x)), (float) (Math.sin(z) * Math.sin(x)),
                        (float) (Math.sin(z) * Math.cos(x)), (float) (Math.cos(z) * Math.cos(x))}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
