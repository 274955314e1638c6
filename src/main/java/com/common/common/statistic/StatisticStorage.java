/*
 * Turns one event into a row with a new dashless uuid, the current time, its GMT+8 date and the
 * app version, and saves it through the shared database manager. init must run first, because
 * saveEvent uses the manager and context it sets.
 */
package com.common.common.statistic;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.statistic2.StatisticsBean2;
import com.common.common.statistic2.StatisticsDao2;
import com.common.common.statistic2.StatisticsDbManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 平台1（自有统计）的本地存储：每个事件直接写成统计上传器数据库中的一行，由上传器上传
 */
public class StatisticStorage {
    private static Context appContext;
    private static StatisticsDbManager statisticsDb;

    public static void init(Context context) {
        appContext = context;
        // A null name opens the default statistics file that every opener shares.
        statisticsDb = new StatisticsDbManager(context, null);
        statisticsDb.setup(statisticsDb.getWritableDatabase(), new StatisticsDao2());
    }

    /**
     * @param json 事件属性的JSON，作为这一行的label
     */
    public static void saveEvent(String eventId, String json) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Dates follow GMT+8, so an event at 23:30 UTC is dated the next day.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        StatisticsBean2 bean = new StatisticsBean2();
        bean.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
        bean.setEvent(eventId);
        bean.setLabel(json);
        bean.setTstamp(now);
        bean.setDate(format.format(new Date(now)));
        bean.setStatus(1);
        bean.setVer(UserAppHelper.getVersionName(appContext));
        statisticsDb.saveAll(Collections.singletonList(bean));
    }
}
