/*
 * Static pass-throughs from activity code to online parameters and statistics, plus an instance
 * init that attaches a floating log view to the activity when the manifest meta-data flag
 * "ShowLog" is true.
 */
package com.common.common;

import android.app.Activity;

import com.common.common.config.OnlineConfig;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.logcat.FloatingLogcatView;

public class BaseActivityHelper {

    public static String getOnlineConfigParams(String key) {
        return OnlineConfig.getParam(key);
    }

    public static void onResume(Activity act) {
        StatisticHelper.onResume(act);
    }

    public static void onPause(Activity act) {
        StatisticHelper.onPause(act);
    }

    /**
     * Per-activity set-up: the floating log view when the app config shows logs.
     */
    public void init(Activity act) {
        if (UserAppHelper.isShowLog()) {
            new FloatingLogcatView(act).attach();
        }
    }
}
