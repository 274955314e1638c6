/*
 * Stand-in for the cocos2d-x engine's activity (the engine itself is not rebuilt here): it shows a plain engine view
 * as the activity's content, and receives the script calls that MainGameAct hands it, logging them and keeping them
 * in order.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.common.game.MainGameAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxActivity extends MainGameAct {

    private static final String TAG = "Cocos2dxActivity";

    /**
     * Every script call the engine received, as "method(json)", oldest first.
     */
    public static final List<String> scriptCalls = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View engineView = new View(getAct());
        engineView.setBackgroundColor(0xFF202840);
        getAct().setContentView(engineView);
    }

    @Override
    protected void runOnEngine(String method, String json) {
        String call = method + "(" + json + ")";
        Log.d(TAG, "script call: " + call);
        scriptCalls.add(call);
    }
}
