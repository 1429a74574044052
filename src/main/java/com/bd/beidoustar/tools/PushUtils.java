/*
 * Thin static wrappers over JPushInterface to stop, resume and query push, and to register an
 * alias. setAlias always passes the same sequence number.
 */
package com.bd.beidoustar.tools;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关与别名（JPush）：登录后恢复推送并以用户别名注册，退出登录时停止推送。
 */
public class PushUtils {

    /** Sequence number JPush hands back with the alias result. */
    private static final int ALIAS_SEQUENCE = 1;

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
    }
}
