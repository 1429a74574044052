/*
 * Keeps the running Application in a static field set in onCreate so that helpers can reach a
 * Context; getInstance returns null before onCreate runs.
 */
package com.bd.beidoustar.app;

import android.app.Application;

/**
 * 应用入口：保存全局实例，供 ToastUtils、PreferencesUtils 等取得 Context。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
