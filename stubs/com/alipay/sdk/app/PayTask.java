// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not in a registry: only the
// members the app calls. There is no Alipay here: every payment answers resultStatus "6001" (user
// cancelled). Only test code may set testOnlyPaid to have it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only switch: when true, payments answer "9000" instead of "6001". */
    public static volatile boolean testOnlyPaid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string; blocks like the real call, so run it off the main thread.
     * An empty order fails with "4000" (order error).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.length() == 0) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else if (testOnlyPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
