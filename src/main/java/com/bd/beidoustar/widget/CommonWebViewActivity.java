/*
 * Web page screen built on ToolBarActivity. It shows the "webview_title" extra in the toolbar and
 * loads the "webview_url" extra in a WebView with JavaScript enabled.
 */
package com.bd.beidoustar.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bd.beidoustar.R;
import com.bd.beidoustar.toolbar.ToolBarActivity;

/**
 * 通用网页页面：打开 extra "webview_url" 的网页，标题栏显示 extra "webview_title"。
 */
public class CommonWebViewActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setTitleText, since ToolBarActivity finds the title view only
        // inside setContentView.
        setContentView(R.layout.common_webview_layout);
        setTitleText(getIntent().getStringExtra("webview_title"));
        WebView webView = findViewById(R.id.common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开，而不是交给外部浏览器。
        webView.setWebViewClient(new WebViewClient());
        // 地址可能还没从服务器取到（空串），这时只显示空白页。
        String url = getIntent().getStringExtra("webview_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
