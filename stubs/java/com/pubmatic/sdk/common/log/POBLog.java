// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.log.POBLog: formats its message and logs it.
package com.pubmatic.sdk.common.log;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logs the SDK's messages through android.util.Log; the message is a format filled with args.
 */
public class POBLog {

    private static final String TAG_PREFIX = "PMSDK-";

    public static void error(@NonNull String tag, @NonNull String format, Object... args) {
        Log.e(TAG_PREFIX + tag, format(format, args));
    }

    public static void debug(@NonNull String tag, @NonNull String format, Object... args) {
        Log.d(TAG_PREFIX + tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }
}
