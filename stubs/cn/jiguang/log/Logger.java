// Stand-in for the JiGuang SDK's internal logger (cn.jiguang.log), used by ShareStore.
package cn.jiguang.log;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
