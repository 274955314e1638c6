// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.utility.ThreadUtils: runs work on the main thread.
package com.pubmatic.sdk.common.utility;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Thread helpers of the SDK.
 */
public class ThreadUtils {

    /**
     * Runs the runnable now when called on the main thread, else posts it to the main looper.
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
