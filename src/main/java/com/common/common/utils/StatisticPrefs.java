/*
 * Stores time points in milliseconds in their own private preferences file and later tells how
 * long ago each was stored. The file is opened through UserAppHelper.curApp on every call.
 * saveTime writes with apply; getDuration answers null for a key never saved.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

/**
 * 统计用到的时间点，保存在本地，下次启动仍可读取
 */
public class StatisticPrefs {

    private static final String FILE_NAME = "common_statistic_prefs";
    private static final StatisticPrefs instance = new StatisticPrefs();

    public static StatisticPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return UserAppHelper.curApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 记录某个时间点（毫秒）
     */
    public void saveTime(String key, long timeMillis) {
        prefs().edit().putLong(key, timeMillis).apply();
    }

    /**
     * @return 距离记录的时间点过去的毫秒数，没有记录时返回null
     */
    public Long getDuration(String key) {
        SharedPreferences prefs = prefs();
        // The contains check is needed: without it the 0 default would return the whole current
        // epoch time as a duration.
        if (!prefs.contains(key)) {
            return null;
        }
        // Example: saved at 1000 and read at 4000 gives 3000. A clock set back after saving gives
        // a negative value.
        return System.currentTimeMillis() - prefs.getLong(key, 0L);
    }
}
