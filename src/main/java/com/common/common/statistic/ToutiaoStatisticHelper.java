package com.common.common.statistic;

import android.app.Activity;
import android.content.Context;

import com.common.common.managers.ManagerClient;
import com.common.common.managers.ToutiaoAnalyticsManager;

/**
 * 今日头条的统计上传
 */
public class ToutiaoStatisticHelper {

    /**
     * 初始化头条SDK
     *
     * @param app
     * @param isDelay
     */
    public static void initSdk(Context app, boolean isDelay) {
        ManagerClient.getManager(ToutiaoAnalyticsManager.class).initSDK(app, isDelay);
    }

    /**
     * 上报订阅成功信息
     *
     * @param value       订阅金额
     * @param contentType 商品类型
     */
    public static void reportPurchase(Float value, String contentType, String contentId, String currency) {
        Integer price;
        // Fractions of 0.5 or more round up, and any value below 1 becomes intValue + 1: 2.5 gives
        // 3, 2.4 gives 2, 0.3 gives 1, 1.0 gives 1. A null value throws on unboxing.
        if ((value - value.intValue()) >= 0.5 || value < 1) {
            price = value.intValue() + 1;
        } else {
            price = value.intValue();
        }

        // The count is always 1 and the price is the whole number computed above.
        ManagerClient.getManager(ToutiaoAnalyticsManager.class).onEventPurchase(contentType, contentType, contentId, 1, "", currency, true, price);
    }

    /**
     * 上报App使用时长
     * @param duration
     * @param minutes
     */
    public static void reportOnlineTime(Long duration,int minutes) {
        ManagerClient.getManager(ToutiaoAnalyticsManager.class).onEventOnLineTime(duration,minutes);
    }

    /**
     * 页面跳转时进行统计
     * @param activity
     */
    public static void onResume(Activity activity) {
        ManagerClient.getManager(ToutiaoAnalyticsManager.class).onResume(activity);
    }

    /**
     * 页面跳转时进行统计
     * @param activity
     */
    public static void onPause(Activity activity) {
        ManagerClient.getManager(ToutiaoAnalyticsManager.class).onPause(activity);
    }
}
