package com.jh.utils;

import android.util.Log;

import com.common.common.UserAppHelper;

/**
 * Log helper of the ad SDK pieces: debug lines show only when the app config shows logs.
 */
public class LogUtil {

    private static final String TAG = "DBT-AD";

    public static void LogDByDebug(String msg) {
        if (UserAppHelper.isShowLog()) {
            Log.d(TAG, msg);
        }
    }
}
