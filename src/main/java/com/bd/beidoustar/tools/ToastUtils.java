package com.bd.beidoustar.tools;

import android.widget.Toast;

import com.bd.beidoustar.app.MyApplication;

/**
 * 防止重复调用导致Toast显示延迟，一直循环显示
 */
public class ToastUtils {
    private static final boolean isShow = true;
    /**
     * One shared Toast, so repeated calls replace the shown text instead of queuing. Each call
     * sets its own duration on it.
     */
    private static Toast mToast;

    private ToastUtils() {
        throw new UnsupportedOperationException("T cannot be instantiated");
    }

    public static void showShort(final String message) {
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showLong(final String message) {
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }


}
