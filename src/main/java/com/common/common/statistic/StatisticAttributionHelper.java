/*
 * Sends attribution events: each report builds a property map, logs it under one tag, and passes
 * the event id and map to AttributionSdk.logEvent. Purchases and online time carry their values as
 * properties, while retention day and app level are folded into the event id with an empty map.
 */
package com.common.common.statistic;

import android.content.Context;

import com.common.common.utils.LogUtil;
import com.common.standin.analytics.AttributionSdk;

import java.util.HashMap;

/**
 * 归因统计（af）帮助器
 */
public class StatisticAttributionHelper {

    /**
     * 初始化归因SDK
     * @param isDelay 是否延迟上报
     */
    public static void init(Context context, boolean isDelay) {
        log("初始化归因统计, isDelay:" + isDelay);
        AttributionSdk.init(context, isDelay);
    }

    public static void logEvent(String eventId, HashMap<String, Object> props) {
        log("归因事件：" + eventId + ", properties:" + props);
        AttributionSdk.logEvent(eventId, props);
    }

    /**
     * 上报购买信息
     * @param value       金额
     * @param contentType 商品类型
     * @param contentId   商品id
     * @param currency    币种
     */
    public static void reportPurchase(Float value, String contentType, String contentId, String currency) {
        // Boxed types go in as they are, so a null amount is put into the map as null.
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("revenue", value);
        values.put("content_type", contentType);
        values.put("content_id", contentId);
        values.put("currency", currency);
        logEvent("purchase", values);
    }

    /**
     * 上报App使用时长
     */
    public static void reportOnlineTime(Long duration, int minutes) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("duration", duration);
        values.put("minutes", minutes);
        logEvent("online_time", values);
    }

    /**
     * 上报留存：安装后的第几天
     */
    public static void reportRetention(Context context) {
        // Install day 3 is sent as event retention_day_3, so each day becomes a separate event id.
        logEvent("retention_day_" + RetentionReporter.getRetentionDay(context), new HashMap<String, Object>());
    }

    /**
     * 上报App使用时长等级
     */
    public static void reportAppLevel(int level) {
        // Level 2 is sent as app_level_2 with no properties.
        logEvent("app_level_" + level, new HashMap<String, Object>());
    }

    private static void log(String msg) {
        LogUtil.log("COM-StatisticAttribution", msg);
    }
}
