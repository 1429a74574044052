/*
 * Sends form requests through one shared Volley queue, optionally with a progress dialog, and
 * hands the reply back as a model object. On success, excuteRequest closes the dialog and checks
 * the code field: -1 posts a BlackEvent, and any other value parses the body into tClass for the
 * callback. On a network error it closes the dialog and shows a toast. Volley delivers both
 * listeners on the main thread.
 */
package com.bd.beidoustar.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bd.beidoustar.app.MyApplication;
import com.bd.beidoustar.event.BlackEvent;
import com.bd.beidoustar.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Volley 请求封装：提交表单，把返回的 JSON 解析成指定的模型类，在主线程回调。
 */
public class VolleyTools {

    private static RequestQueue requestQueue;

    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on first use and reused for every later request.
            requestQueue = Volley.newRequestQueue(MyApplication.getInstance());
        }
        return requestQueue;
    }

    /**
     * 把 params 以表单提交到 baseUrl + path。code 为 -1（账号被封）时不回调，改为发出 BlackEvent；
     * 网络出错时提示一句。
     *
     * @param method      Volley 的请求方式，1 为 POST
     * @param loadingText 等待时进度框里的文字
     * @param cancelable  进度框能否用返回键取消
     * @param showLoading 是否显示进度框
     */
    public static <T> void excuteRequest(Context context, int method, String baseUrl, String path, String loadingText,
                                         final Map<String, String> params, boolean cancelable, boolean showLoading,
                                         final Class<T> tClass, final CallBackClass callBack) {
        final ProgressDialog dialog;
        // Only an Activity that is not finishing can host the dialog; any other context gets none,
        // which is why dismiss accepts null.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, loadingText, true, cancelable);
        } else {
            dialog = null;
        }
        StringRequest request = new StringRequest(method, baseUrl + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismiss(dialog);
                // The body is parsed twice, once loosely to read code and then into tClass.
                JSONObject json = JSON.parseObject(response);
                // getIntValue gives 0 when code is missing, so only an explicit -1 skips the
                // callback.
                if (json.getIntValue("code") == -1) {
                    EventBus.getDefault().post(new BlackEvent());
                    return;
                }
                callBack.callBack(JSON.parseObject(response, tClass));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(dialog);
                ToastUtils.showShort("网络连接失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getRequestQueue().add(request);
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
