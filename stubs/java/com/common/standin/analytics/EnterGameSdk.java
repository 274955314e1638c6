// Stand-in for the enter-game statistics module behind EnterGameManager: logs every call with its
// arguments and keeps them, in order, in CALLS.
package com.common.standin.analytics;

import com.common.common.managers.EnterGameManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnterGameSdk implements EnterGameManager {

    private static final String TAG = "StandIn-EnterGame";
    public static final List<RecordedCall> CALLS = Collections.synchronizedList(new ArrayList<RecordedCall>());

    @Override
    public void onEnterGame(String gameName) {
        RecordedCall.record(CALLS, TAG, "onEnterGame", gameName);
    }
}
