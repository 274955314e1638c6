/*
 * Stand-in for the SafeDK SDK's bridge: logs the application hook it is called from.
 */
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {

    public static void appClassOnCreateBefore(Application app) {
        Log.d("SafeDK", "appClassOnCreateBefore " + app.getClass().getName());
    }
}
