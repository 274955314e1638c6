// Stand-in support for the analytics SDKs (Umeng, Firebase, Huawei, Toutiao, enter-game, attribution):
// one call that a stand-in received, with its arguments, as the stand-ins log and keep it.
package com.common.standin.analytics;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class RecordedCall {

    public final String method;
    public final Object[] args;

    RecordedCall(String method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * Logs the call under the stand-in's tag and appends it to the stand-in's list, in call order.
     */
    static void record(List<RecordedCall> calls, String tag, String method, Object... args) {
        RecordedCall call = new RecordedCall(method, args);
        calls.add(call);
        Log.d(tag, call.toString());
    }

    @Override
    public String toString() {
        return method + Arrays.deepToString(args);
    }
}
