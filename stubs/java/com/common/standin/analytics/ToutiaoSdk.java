// Stand-in for the Toutiao analytics SDK behind ToutiaoAnalyticsManager: logs every call with its
// arguments and keeps them, in order, in CALLS.
package com.common.standin.analytics;

import android.app.Activity;
import android.content.Context;

import com.common.common.managers.ToutiaoAnalyticsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method only records its call and returns; unlike the Toutiao SDK, nothing is initialised,
 * tracked or sent.
 */
public class ToutiaoSdk implements ToutiaoAnalyticsManager {

    private static final String TAG = "StandIn-Toutiao";
    public static final List<RecordedCall> CALLS = Collections.synchronizedList(new ArrayList<RecordedCall>());

    @Override
    public void initSDK(Context context, boolean isDelay) {
        RecordedCall.record(CALLS, TAG, "initSDK", context, isDelay);
    }

    @Override
    public void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
        RecordedCall.record(CALLS, TAG, "onEventPurchase", type, name, id, num, channel, currency, isSuccess, amount);
    }

    @Override
    public void onEventOnLineTime(Long duration, int minutes) {
        RecordedCall.record(CALLS, TAG, "onEventOnLineTime", duration, minutes);
    }

    @Override
    public void onResume(Activity activity) {
        RecordedCall.record(CALLS, TAG, "onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        RecordedCall.record(CALLS, TAG, "onPause", activity);
    }
}
