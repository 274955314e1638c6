/*
 * Writes SDK log lines to Android's log only while UserAppHelper.isShowLog is true, and checks it
 * on every call, so a config change applies from the next line on. log, d and logWithTag all end
 * in the same debug-level write; logInfo writes at info level under the default tag.
 */
package com.common.common.utils;

import android.util.Log;

import com.common.common.UserAppHelper;

/**
 * SDK log lines; written only when the app config shows logs.
 */
public class LogUtil {

    /**
     * Tag used when the caller gives none.
     */
    private static final String TAG = "COM-Common";

    public static boolean isDebug() {
        return UserAppHelper.isShowLog();
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
    }
}
