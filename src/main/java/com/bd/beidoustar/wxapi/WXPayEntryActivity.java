/*
 * Activity that WeChat opens with a payment result. onCreate hands the intent to the WeChat API,
 * which calls back onResp. onResp tells the static listener, set by the paying screen, about
 * success or cancel and then finishes. If handleIntent returns false, the activity finishes at
 * once without reporting.
 */
package com.bd.beidoustar.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付结束后启动本页，结果交给发起支付的页面（WXPayListener），随后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 发起支付的页面在 sendReq 后设置。
     */
    public interface WXPayListener {
        void goSuccessView();

        void goCancelView();
    }

    /**
     * Static so it survives from the paying screen to this separate activity; each
     * setWXPayListener call replaces the previous listener.
     */
    private static WXPayListener listener;

    public static void setWXPayListener(WXPayListener wxPayListener) {
        listener = wxPayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    /**
     * errCode 0 为支付成功，其余（-1 错误、-2 取消）都算未支付。
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.goSuccessView();
        } else {
            listener.goCancelView();
        }
        finish();
    }
}
