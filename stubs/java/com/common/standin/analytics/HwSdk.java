// Stand-in for the Huawei HMS analytics SDK behind HWAnalyticManager: logs every call with its
// arguments and keeps them, in order, in CALLS.
package com.common.standin.analytics;

import android.app.Application;

import com.common.common.managers.HWAnalyticManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HwSdk implements HWAnalyticManager {

    private static final String TAG = "StandIn-HW";
    public static final List<RecordedCall> CALLS = Collections.synchronizedList(new ArrayList<RecordedCall>());

    @Override
    public void setLogDebug(boolean debug) {
        RecordedCall.record(CALLS, TAG, "setLogDebug", debug);
    }

    @Override
    public void initSDK(Application application) {
        RecordedCall.record(CALLS, TAG, "initSDK", application);
    }
}
