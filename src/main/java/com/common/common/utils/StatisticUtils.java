/*
 * Passes an event id and its property map unchanged to StatisticHelper.reportEventMap.
 */
package com.common.common.utils;

import com.common.common.statistic.StatisticHelper;

import java.util.HashMap;

public class StatisticUtils {

    public static void onNewEvent(String eventId, HashMap<String, Object> props) {
        StatisticHelper.reportEventMap(eventId, props);
    }
}
