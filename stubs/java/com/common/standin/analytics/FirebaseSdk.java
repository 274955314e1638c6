// Stand-in for the Firebase analytics SDK behind FirebaseManager: logs every call with its
// arguments and keeps them, in order, in CALLS.
package com.common.standin.analytics;

import android.os.Bundle;

import com.common.common.managers.FirebaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseSdk implements FirebaseManager {

    private static final String TAG = "StandIn-Firebase";
    public static final List<RecordedCall> CALLS = Collections.synchronizedList(new ArrayList<RecordedCall>());

    @Override
    public void onEventMap(String eventName, Map<String, Object> map) {
        RecordedCall.record(CALLS, TAG, "onEventMap", eventName, map);
    }

    @Override
    public void onEventBundle(String eventName, Bundle bundle) {
        RecordedCall.record(CALLS, TAG, "onEventBundle", eventName, bundle);
    }

    @Override
    public void setUserProperty(String property, String value) {
        RecordedCall.record(CALLS, TAG, "setUserProperty", property, value);
    }
}
