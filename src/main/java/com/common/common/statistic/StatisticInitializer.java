/*
 * Logs a startup message and reports the retention day through StatisticHelper each time start
 * runs.
 */
package com.common.common.statistic;

import android.content.Context;

/**
 * 启动时的统计上报
 */
public class StatisticInitializer {

    /**
     * 每次启动上报一次留存
     */
    public void start(Context context) {
        StatisticHelper.log("统计SDK-启动上报");
        StatisticHelper.reportRetention(context);
    }
}
