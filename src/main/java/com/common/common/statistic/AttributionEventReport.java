/*
 * Forwards chosen statistic events to the attribution SDK through StatisticAttributionHelper. The
 * choice comes from a comma-separated online parameter, read again on every check but parsed only
 * when its text changed, so an online update applies without a restart. init and the per-event
 * check share the instance lock that guards the set.
 */
package com.common.common.statistic;

import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 在线配置指定的事件，同时上报给归因SDK
 */
public class AttributionEventReport {

    /**
     * 在线参数：要上报给归因SDK的事件id，以逗号分隔
     */
    private static final String EVENTS_KEY = "attribution_events";

    private static final AttributionEventReport instance = new AttributionEventReport();

    /**
     * 上次读取的在线参数，参数变化时重新解析
     */
    private String eventsConfig;
    /**
     * Holds trimmed, non-empty ids, e.g. " a, b,,c " gives {a, b, c}.
     */
    private final HashSet<String> events = new HashSet<String>();

    public static AttributionEventReport getInstance() {
        return instance;
    }

    public synchronized void init() {
        loadEvents();
        LogUtil.log("COM-StatisticAttribution", "归因事件列表：" + events);
    }

    public void onEvent(String eventId, HashMap<String, Object> props) {
        if (isAttributionEvent(eventId)) {
            StatisticAttributionHelper.logEvent(eventId, props);
        }
    }

    private synchronized boolean isAttributionEvent(String eventId) {
        loadEvents();
        return events.contains(eventId);
    }

    private void loadEvents() {
        String config = BaseActivityHelper.getOnlineConfigParams(EVENTS_KEY);
        // TextUtils.equals treats two nulls as equal, so while the parameter is missing the set
        // stays empty and nothing is parsed.
        if (!TextUtils.equals(config, eventsConfig)) {
            eventsConfig = config;
            events.clear();
            if (!TextUtils.isEmpty(config)) {
                for (String item : config.split(",")) {
                    if (!TextUtils.isEmpty(item.trim())) {
                        events.add(item.trim());
                    }
                }
            }
        }
    }
}
