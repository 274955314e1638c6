/*
 * Sends announcement analytics events through StatisticUtils: show and request success carry no
 * parameters, close carries a type label.
 */
package com.common.common.announcement.stats;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

public class AnnouncementStatistics {

    public static void trackShow() {
        StatisticUtils.onNewEvent("announcement_show", new HashMap<String, Object>());
    }

    public static void trackRequestSuccess() {
        StatisticUtils.onNewEvent("announcement_request_success", new HashMap<String, Object>());
    }

    public static void trackClose(int type) {
        HashMap<String, Object> map = new HashMap<>();
        // Only type 1 maps to stop_service; any other value, including 0 or negatives, is reported
        // as common.
        if (type == 1) {
            map.put("type", "stop_service");
        } else {
            map.put("type", "common");
        }
        StatisticUtils.onNewEvent("announcement_close", map);
    }

}
