/*
 * Tracks every live subclass instance in a static list, adding it in onCreate and removing it in
 * onDestroy, so that finishAllActivity can close them all at once.
 */
package com.bd.beidoustar.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：记录存活的页面，以便一次全部关闭（如账号被封后的警告页）。
 */
public class BaseActivity extends AppCompatActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityList.remove(this);
    }

    /**
     * 关闭所有继承本类的页面（不含 MainActivity，它直接继承 AppCompatActivity）。
     */
    public static void finishAllActivity() {
        // Loops over a copy so that removals from onDestroy cannot disturb the iteration; pages
        // already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
