/*
 * Eager singleton that sets two Firebase user properties: "retention_day" from RetentionReporter's
 * day count for the context, and "app_level" from the caller's level. Both are sent as decimal
 * text, e.g. level 3 becomes "3".
 */
package com.common.common.helper;

import android.content.Context;

import com.common.common.statistic.FirebaseStatisticHelper;
import com.common.common.statistic.RetentionReporter;

/**
 * 用户会话属性：留存天数和App使用时长等级作为Firebase的用户属性
 */
public class SessionHelper {

    private static final SessionHelper instance = new SessionHelper();

    public static SessionHelper getInstance() {
        return instance;
    }

    public void reportRetention(Context context) {
        FirebaseStatisticHelper.setUserProperty("retention_day", String.valueOf(RetentionReporter.getRetentionDay(context)));
    }

    public void reportAppLevel(int level) {
        FirebaseStatisticHelper.setUserProperty("app_level", String.valueOf(level));
    }
}
