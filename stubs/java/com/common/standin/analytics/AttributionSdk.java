// Stand-in for the attribution SDK ("af") that StatisticAttributionHelper reports to: logs every
// call with its arguments and keeps them, in order, in CALLS.
package com.common.standin.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AttributionSdk {

    private static final String TAG = "StandIn-Attribution";
    public static final List<RecordedCall> CALLS = Collections.synchronizedList(new ArrayList<RecordedCall>());

    public static void init(Context context, boolean isDelay) {
        RecordedCall.record(CALLS, TAG, "init", context, isDelay);
    }

    public static void logEvent(String eventName, Map<String, Object> values) {
        RecordedCall.record(CALLS, TAG, "logEvent", eventName, values);
    }
}
