// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not in a registry: only the
// members the app calls. There is no Alipay here: every payment answers resultStatus "6001" (user
// cancelled). Only test code may set testOnlyPaid to have it answer "9000" (paid); then, as Alipay's
// servers do, it first tells the order's notify_url that the order was paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only switch: when true, payments answer "9000" instead of "6001". */
    public static volatile boolean testOnlyPaid = false;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks like the real call, so run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid = testOnlyPaid;
        if (paid) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }

    /** Posts out_trade_no and TRADE_SUCCESS to the notify_url named in the order string. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int i = pair.indexOf('=');
            order.put(pair.substring(0, Math.max(i, 0)), pair.substring(i + 1));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("trade_status=TRADE_SUCCESS&out_trade_no=" + order.get("out_trade_no")).getBytes("UTF-8"));
            c.getInputStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
