/*
 * Static wrappers over two preference entries: the login flag and the user's aid. Each call goes
 * straight to PreferencesUtils, with no cached copy that could fall out of step.
 */
package com.bd.beidoustar.app;

import com.bd.beidoustar.tools.PreferencesUtils;

/**
 * 登录状态与用户 aid，均保存在 PreferencesUtils 的偏好里（is_already_logined、aid），
 * 因此直接读偏好的页面与这里看到的是同一份状态。
 */
public class UserManager {

    /**
     * 未登录时为 ""，请求参数里照样可以放。
     */
    public static String getAid() {
        return PreferencesUtils.getPreferences(PreferencesUtils.AID, "");
    }

    public static void setAid(String aid) {
        PreferencesUtils.setPreferences(PreferencesUtils.AID, aid);
    }

    public static void setAlreadyLogin(boolean isLogin) {
        PreferencesUtils.setPreferences(PreferencesUtils.IS_ALREADY_LOGIN, isLogin);
    }

    /**
     * Returns false when the flag has never been stored.
     */
    public static boolean getIsAlreadyLogin() {
        return PreferencesUtils.getPreferences(PreferencesUtils.IS_ALREADY_LOGIN, false);
    }

    /**
     * 退出登录：清除登录标记和 aid。
     */
    public static void logoff() {
        setAlreadyLogin(false);
        setAid("");
    }
}
