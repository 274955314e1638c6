/*
 * Reads and writes keys in the SDK's private preferences file through one eagerly built instance.
 * The string methods open the file through UserAppHelper.curApp, so the app must already be set.
 * The int methods use the caller's context instead.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

/**
 * The SDK's own preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "common_sdk_prefs";
    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs(UserAppHelper.curApp()).getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // apply makes the value readable at once and writes it to disk in the background; no
        // result tells whether the write succeeded.
        prefs(UserAppHelper.curApp()).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
