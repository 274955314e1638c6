/*
 * Analytics contract: initialization with a delay flag, purchase and online-time events, and
 * activity resume and pause callbacks.
 */
package com.common.common.managers;

import android.app.Activity;
import android.content.Context;

/**
 * 今日头条统计
 */
public interface ToutiaoAnalyticsManager {

    void initSDK(Context context, boolean isDelay);

    void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount);

    void onEventOnLineTime(Long duration, int minutes);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
