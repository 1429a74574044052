/*
 * Keeps app flags and user fields in one private SharedPreferences file named by
 * settingPreferencesName, reached through the application instance on every call. Each typed
 * setPreferences overload writes one key and commits it, and the matching getPreferences overload
 * returns the stored value or the caller's default. putHashMapData stores a whole map as one
 * fastjson string under a key, and getHashMapData parses it back into a string-to-string map. The
 * public constants are the key names callers pass in.
 */
package com.bd.beidoustar.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bd.beidoustar.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class PreferencesUtils {

    private static final String settingPreferencesName = "APP_BD_FLAG";
    public static final String IS_ALREADY_LOGIN = "is_already_logined";
    public static final String PHONE = "phone";
    public static final String AID = "aid";
    public static final String MAP_ID = "map_id";
    public static final String CAN_IN_ADDRESS = "can_in_address";

    //微信
    public static final String OPENID = "openId";
    public static final String UNIONID = "unionId";
    public static final String WXNICKNAME = "wxnickname";
    public static final String ICONURL = "iconurl";

    //引导
    public static final String GUIDE_SHOW_BOOLEAN = "guide_show";
    public static final String EXPLORE_GUIDE_SHOW_BOOLEAN = "explore_guide_show";
    public static final String HUODONG_GUIDE_SHOW_BOOLEAN = "huodong_guide_show";
    public static final String HUODONG_GUIDE_IS_FIRST_SHOW = "huodong_guide_is_first_show";


    //城市选择
    public static final String city = "city";
    public static final String cityId = "cityId";

    /**
     * Looked up on each call rather than cached, so every method here needs
     * MyApplication.getInstance() to be set already.
     */
    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(
                settingPreferencesName, Context.MODE_PRIVATE);
    }

    public static void setPreferences(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit() blocks until the file is written, unlike the apply() used in putHashMapData.
        editor.commit();
    }

    /**
     * Reading a key through a different type's overload than the one that wrote it makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getPreferences(String key, String value) {
        return getPreferences().getString(key, value);
    }

    public static void setPreferences(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getPreferences(String key, boolean value) {
        return getPreferences().getBoolean(key, value);
    }

    public static void setPreferences(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getPreferences(String key, int value) {
        return getPreferences().getInt(key, value);
    }

    public static void setPreferences(String key, float value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getPreferences(String key, float value) {
        return getPreferences().getFloat(key, value);
    }

    public static void setPreferences(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getPreferences(String key, long value) {
        return getPreferences().getLong(key, value);
    }

    public static <K, V> boolean putHashMapData(String key, Map<K, V> dataMap) {
        boolean result;
        SharedPreferences.Editor editor = getPreferences().edit();
        try {
            // For example a map {a=1} with String values becomes the text {"a":"1"}; if
            // serialization throws, nothing is put and false is returned.
            String datajson = JSON.toJSONString(dataMap);
            editor.putString(key, datajson);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        // Runs on failure too, with an empty edit; apply() only queues the disk write, so the
        // result reports serialization alone.
        editor.apply();
        return result;
    }

    /**
     * @param key 存储Hashmap的key
     */
    public static HashMap<String, String> getHashMapData(String key) {
        String resultString = getPreferences().getString(key, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // A missing key reads as the empty default, so the caller gets an empty map and no parse
        // is attempted.
        if (resultString.equals("")) {
            return hashMap;
        }
        JSONObject jsonObject = JSON.parseObject(resultString);
        // 遍历jsonObject数据，添加到Map对象
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            // The cast converts nothing, so it only accepts values that were strings in the JSON,
            // such as the "1" in the example above.
            hashMap.put(entry.getKey(), (String) entry.getValue());
        }
        return hashMap;
    }

}
