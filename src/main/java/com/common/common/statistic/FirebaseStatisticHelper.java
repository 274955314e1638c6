/*
 * Forwards events, ad revenue and user properties to the manager that ManagerClient returns for
 * FirebaseManager. The methods are static and hold no state. The map, bundle and plain-event entry
 * points all end in that manager, and ad revenue is first packed into a Bundle.
 */
package com.common.common.statistic;

import android.os.Bundle;

import com.common.common.managers.FirebaseManager;
import com.common.common.managers.ManagerClient;

import java.util.Map;

/**
 * Firebase统计帮助器
 */
public class FirebaseStatisticHelper {

    /**
     * 统计事件，key为string，value支持各种类型
     *
     * @param eventName
     * @param map
     */
    public static void logEventMap(String eventName, Map<String, Object> map) {
        ManagerClient.getManager(FirebaseManager.class).onEventMap(eventName, map);
    }

    /**
     * 以Bundle形式统计事件
     * @param eventName
     * @param bundle
     */
    public static void logEventBundle(String eventName, Bundle bundle) {
        ManagerClient.getManager(FirebaseManager.class).onEventBundle(eventName, bundle);
    }


    /**
     * 广告信息展示的时候统计
     *
     * @param adRevenue
     * @param adType
     * @param adAdSource
     * @param adSourceAll
     * @param adSourcePrecision
     */
    public static void logAdRevenue(float adRevenue, int adType, String adAdSource, String adSourceAll, int adSourcePrecision) {
        // Packs revenue into fixed keys. The float widens to a double, the int ad type is sent as
        // its decimal string, adSourceAll fills ad_source and adAdSource fills ad_format, and
        // currency is always USD.
        Bundle params = new Bundle();
        params.putDouble("value", adRevenue);
        params.putString("ad_platform", String.valueOf(adType));
        params.putString("ad_source", adSourceAll);
        params.putString("ad_format", adAdSource);
        params.putInt("precision_type", adSourcePrecision);
        params.putString("currency", "USD");
        logEventBundle("ad_revenue", params);
    }

    /**
     * 统计简单事件
     *
     * @param event
     */
    public static void logEvent(String event) {
        // An empty Bundle stands for an event with no parameters.
        logEventBundle(event, new Bundle());
    }

    /**
     * 设置用户属性
     *
     * @param value
     */
    public static void setUserProperty(String property, String value) {
        ManagerClient.getManager(FirebaseManager.class).setUserProperty(property, value);
    }
}
