/*
 * Static helpers that need no activity. Screen size and dp conversion read the application's
 * display metrics through MyApplication. The version name comes from the package manager, and
 * device strings come from Build. The rest wrap system services to check GPS, show or hide the
 * soft keyboard, open the app's system details page and check the WeChat API.
 */
package com.bd.beidoustar.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bd.beidoustar.app.MyApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 屏幕尺寸、版本与设备信息、输入法、系统设置等小工具。
 */
public class AppUtils {

    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px，四舍五入。
     */
    public static int dipToPixel(float dip) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5 pixels.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 清单里的 versionName，取不到时为 ""。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string rather than null tells callers the name could not be read.
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being on does not count as open.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed on the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(View view) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 打开系统里该应用的详情页，让用户去开启权限。
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this name picks which app's details screen the settings intent
        // opens.
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }

    /**
     * 微信已安装且版本支持支付等开放接口。
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI msgApi) {
        // Both checks must pass; context is not used.
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }
}
