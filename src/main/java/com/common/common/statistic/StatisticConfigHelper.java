/*
 * A single shared instance checks each event id against a comma-separated list read from online
 * config. It remembers the last event that was let through, with a copy of its properties. It also
 * gives the device a sampling number from 1 to 100, which is generated once and kept in shared
 * preferences. Its public instance methods are synchronized, so the last event and its properties
 * are updated together under one lock.
 */
package com.common.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * 统计的在线配置：过滤不上报的事件，记录最近一次上报的事件，每台设备的抽样比例
 */
public class StatisticConfigHelper {

    /**
     * 在线参数：不上报的事件id，以逗号分隔
     */
    private static final String FILTER_EVENTS_KEY = "statistic_event_filter";

    private static final String RANDOM_RATIO_KEY = "statistic_random_ratio";

    private static final StatisticConfigHelper instance = new StatisticConfigHelper();

    private String lastEvent;
    private HashMap<String, Object> lastEventProps;

    /**
     * 1~100，0表示还没有取得
     */
    private int randomRatio = 0;

    public static StatisticConfigHelper getInstance() {
        return instance;
    }

    /**
     * 在线配置过滤的事件不上报；要上报的事件记为最近一次上报的事件
     */
    public synchronized boolean shouldReport(String eventId, HashMap<String, Object> props, int... platforms) {
        if (isFiltered(eventId)) {
            LogUtil.log("COM-StatisticHelper", "在线配置过滤事件：" + eventId + ", platforms:" + Arrays.toString(platforms));
            return false;
        }
        lastEvent = eventId;
        // Copied so later changes to the caller's map do not reach the remembered one; props must
        // not be null.
        lastEventProps = new HashMap<String, Object>(props);
        return true;
    }

    private boolean isFiltered(String eventId) {
        // Read from online config on every call, not cached here.
        String filterEvents = BaseActivityHelper.getOnlineConfigParams(FILTER_EVENTS_KEY);
        if (TextUtils.isEmpty(filterEvents)) {
            return false;
        }
        for (String item : filterEvents.split(",")) {
            // Items are trimmed, so the list "a, b" filters b; matching is exact and
            // case-sensitive.
            if (item.trim().equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized String getLastEvent() {
        return lastEvent;
    }

    public synchronized HashMap<String, Object> getLastEventProps() {
        return lastEventProps == null ? null : new HashMap<String, Object>(lastEventProps);
    }

    /**
     * 每台设备一个1~100的随机数，首次取得时生成并保存
     */
    public synchronized int getRandomRatio() {
        // 0 means not loaded in memory and not saved in preferences. nextInt(100) + 1 gives 1 to
        // 100, so a saved value is never 0.
        if (randomRatio == 0) {
            Context context = UserAppHelper.curApp();
            randomRatio = SharedPreferencesUtil.getInstance().getInt(context, RANDOM_RATIO_KEY, 0);
            if (randomRatio == 0) {
                randomRatio = new Random().nextInt(100) + 1;
                SharedPreferencesUtil.getInstance().setInt(context, RANDOM_RATIO_KEY, randomRatio);
            }
        }
        return randomRatio;
    }
}
