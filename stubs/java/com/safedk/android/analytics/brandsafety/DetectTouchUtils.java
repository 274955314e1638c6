/*
 * Stand-in for the SafeDK SDK's touch detection: logs each touch and keeps what it saw, in order.
 */
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetectTouchUtils {

    /**
     * Each touch seen, as "sdk:action".
     */
    public static final List<String> touches = Collections.synchronizedList(new ArrayList<String>());

    public static void activityOnTouch(String sdk, MotionEvent event) {
        String seen = sdk + ":" + MotionEvent.actionToString(event.getAction());
        Log.d("SafeDK", "activityOnTouch " + seen);
        touches.add(seen);
    }
}
