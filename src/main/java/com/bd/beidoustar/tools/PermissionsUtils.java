/*
 * Requests one runtime permission and reports through CallBack. An already granted permission is
 * answered by a post to the main looper. Below Android M the answer is 0 at once. Otherwise a
 * headless PermissionFragment is added that calls requestPermissions in its onCreate. When the
 * result arrives it reports 1 or 0 and then removes itself.
 */
package com.bd.beidoustar.tools;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.bd.beidoustar.request.CallBack;

/**
 * 运行时权限：回调得到 1 表示已授权，0 表示被拒绝。
 */
public class PermissionsUtils {

    /**
     * 已有权限时在主线程稍后回调 1（与申请结果一样晚于当前流程，如 Fragment 事务）；否则由一个不带界面的 Fragment 发起申请并接收结果，
     * 所以任何 Activity 都能用，不需要它转发 onRequestPermissionsResult。
     */
    public static void requestSinglePermissions(Activity activity, String permission, final CallBack callBack) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.callBack(1);
                }
            });
            return;
        }
        // 6.0 以下权限在安装时决定，没有的无法再申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // This answer comes back synchronously, unlike the granted case, which arrives in a
            // later main-looper pass.
            callBack.callBack(0);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The permission and callback live only in fields of this instance, not in fragment
        // arguments, so a fragment the system recreates has none; onCreate checks for that.
        fragment.permission = permission;
        fragment.callBack = callBack;
        // commitAllowingStateLoss lets the request start even after the activity saved its state.
        // The fragment's onCreate, which issues the request, runs when this transaction executes.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private String permission;
        private CallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                // 页面重建后恢复出来的实例，原来的回调已不存在
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{permission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, counts as a denial.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            callBack.callBack(granted ? 1 : 0);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
