// Stand-in for the Umeng analytics SDK behind UmengAnalyticManager: logs every call with its
// arguments and keeps them, in order, in CALLS.
package com.common.standin.analytics;

import android.app.Activity;
import android.content.Context;

import com.common.common.managers.UmengAnalyticManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Every method only records its call with its arguments. Unlike the Umeng SDK, no session or page
 * is tracked, nothing is sent, and initSDK does not run anything on the executor it is given.
 */
public class UmengSdk implements UmengAnalyticManager {

    private static final String TAG = "StandIn-Umeng";
    public static final List<RecordedCall> CALLS = Collections.synchronizedList(new ArrayList<RecordedCall>());

    private void record(String method, Object... args) {
        RecordedCall.record(CALLS, TAG, method, args);
    }

    @Override
    public void initSDK(Context context, ExecutorService executorService) {
        record("initSDK", context, executorService);
    }

    @Override
    public void initSDK(Context context, String channel, String appKey) {
        record("initSDK", context, channel, appKey);
    }

    @Override
    public void setSessionContinueMillis(long sessionContinueMillis) {
        record("setSessionContinueMillis", sessionContinueMillis);
    }

    @Override
    public void onAppEnterBackground(Context context) {
        record("onAppEnterBackground", context);
    }

    @Override
    public void onAppEnterForeground(Context context) {
        record("onAppEnterForeground", context);
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause", activity);
    }

    @Override
    public void onPageStart(String pageId) {
        record("onPageStart", pageId);
    }

    @Override
    public void onPageEnd(String pageId) {
        record("onPageEnd", pageId);
    }

    @Override
    public void onLevelStart(String levelId) {
        record("onLevelStart", levelId);
    }

    @Override
    public void onLevelFail(String levelId) {
        record("onLevelFail", levelId);
    }

    @Override
    public void onLevelFinish(String levelId) {
        record("onLevelFinish", levelId);
    }

    @Override
    public void onKillProcess(Context context) {
        record("onKillProcess", context);
    }

    @Override
    public void initSDKInGameAct(Activity activity) {
        record("initSDKInGameAct", activity);
    }

    @Override
    public void onBuyItem(String itemName, int number, double priceInDollars) {
        record("onBuyItem", itemName, number, priceInDollars);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        record("setDebugMode", debugMode);
    }
}
