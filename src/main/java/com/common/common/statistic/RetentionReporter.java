/*
 * Computes how many local calendar days have passed since install and reports it, or a given app
 * level, as a label through StatisticHelper. Other classes call getRetentionDay to build their own
 * retention events.
 */
package com.common.common.statistic;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.InstallTimeHelper;

import java.util.Calendar;

/**
 * 留存天数和App使用时长等级的统计
 */
public class RetentionReporter {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * 上报留存：安装后的第几天（安装当天为0）
     */
    public static void reportRetention(Context context) {
        StatisticHelper.reportLabel(context, "retention_day", String.valueOf(getRetentionDay(context)));
    }

    /**
     * 上报App使用时长等级
     */
    public static void reportAppLevel(int level) {
        StatisticHelper.reportLabel(UserAppHelper.curApp(), "app_level", String.valueOf(level));
    }

    /**
     * @return 从安装当天到今天的自然天数，取不到安装时间时为0
     */
    public static int getRetentionDay(Context context) {
        long installTime = InstallTimeHelper.getInstallTime(context);
        // A missing or non-positive install time is reported as day 0 instead of a negative or
        // huge count.
        if (installTime <= 0) {
            return 0;
        }
        // 按本地日期计算，夏令时的一小时差由四舍五入抵消
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(installTime)) / (double) DAY_MS);
    }

    /**
     * Truncates to local midnight, so 23:59 on install day and 00:01 the next day are one day
     * apart.
     */
    private static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
