/*
 * Runs an Alipay payment for a server-signed order string and reports a status string to the given
 * CallBack on the UI thread. pay starts a new thread because PayTask.payV2 blocks until the
 * payment flow ends, then toStatus maps the SDK result code.
 */
package com.bd.beidoustar.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bd.beidoustar.request.CallBack;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调起支付，结果回到主线程。
 * 回调值："success"（9000 已支付）、"delaySuccess"（8000 处理中，等待确认），
 * 其他（如 6001 用户取消）为 "fail"。
 */
public class JointAlipayUtils {

    private final Activity activity;
    private final CallBack callBack;

    public JointAlipayUtils(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * @param orderInfo 服务器签好名的订单串
     */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The true argument asks the SDK to show its loading indicator. Of the returned
                // map, only resultStatus is read.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = toStatus(result.get("resultStatus"));
                // The SDK call runs off the main thread, so the result is posted back to the UI
                // thread before the callback touches any views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(status);
                    }
                });
            }
        }).start();
    }

    /**
     * A missing or null resultStatus falls through to "fail", since equals on a literal accepts
     * null.
     */
    private static String toStatus(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            return "success";
        } else if ("8000".equals(resultStatus)) {
            return "delaySuccess";
        }
        return "fail";
    }
}
