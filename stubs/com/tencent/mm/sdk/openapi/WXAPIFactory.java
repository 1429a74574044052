// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not in a registry: only the members the
// app calls. There is no WeChat here: a payment request is answered at once as cancelled by the user
// (errCode -2), delivered like the real SDK to the app's wxapi.WXPayEntryActivity. Only test code
// may set testOnlyPaid to have it answered as paid (errCode 0); then, as WeChat's servers do, it first
// tells the merchant server's notify URL that the prepay order was paid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXAPIFactory {
    /** Test-only switch: when true, payments are answered as paid instead of cancelled. */
    public static volatile boolean testOnlyPaid = false;

    /** Where WeChat's servers report payments: the notify URL the app's server gave with its orders. */
    private static final String NOTIFY_URL = "http://api.service.example/payNotify";
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        /** A PayReq is answered by starting <package>.wxapi.WXPayEntryActivity with the result in the intent. */
        @Override
        public boolean sendReq(BaseReq req) {
            boolean paid = testOnlyPaid;
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            if (!paid) {
                context.startActivity(intent);
                return true;
            }
            final String prepayId = ((PayReq) req).prepayId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyPaid(prepayId);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(intent);
                        }
                    });
                }
            }).start();
            return true;
        }

        private void notifyPaid(String prepayId) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(NOTIFY_URL).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(("result_code=SUCCESS&prepay_id=" + prepayId).getBytes("UTF-8"));
                c.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads a result written by sendReq back out of the intent and hands it to the handler.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
