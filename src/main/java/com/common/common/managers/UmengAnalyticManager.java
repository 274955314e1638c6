/*
 * Analytics contract covering initialization (on a given executor, or with channel and app key for
 * SDK-type apps), session continuation time, foreground and background changes, activity and page
 * timing, level start, fail and finish, item purchases, process kill and debug mode.
 */
package com.common.common.managers;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * 友盟统计
 */
public interface UmengAnalyticManager {

    void initSDK(Context context, ExecutorService executorService);

    /**
     * SDK类型的应用用渠道和appKey初始化
     */
    void initSDK(Context context, String channel, String appKey);

    void setSessionContinueMillis(long sessionContinueMillis);

    void onAppEnterBackground(Context context);

    void onAppEnterForeground(Context context);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onPageStart(String pageId);

    void onPageEnd(String pageId);

    void onLevelStart(String levelId);

    void onLevelFail(String levelId);

    void onLevelFinish(String levelId);

    void onKillProcess(Context context);

    void initSDKInGameAct(Activity activity);

    void onBuyItem(String itemName, int number, double priceInDollars);

    void setDebugMode(boolean debugMode);
}
