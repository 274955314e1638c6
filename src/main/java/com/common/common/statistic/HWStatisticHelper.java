/*
 * Static pass-throughs to the HWAnalyticManager from ManagerClient: one turns on debug logging,
 * the other initialises the SDK with the current app from UserAppHelper.
 */
package com.common.common.statistic;

import com.common.common.UserAppHelper;
import com.common.common.managers.HWAnalyticManager;
import com.common.common.managers.ManagerClient;

/**
 * 华为统计帮助器
 *
 */

public class HWStatisticHelper {

    public static void enableLogDebug() {
        ManagerClient.getManager(HWAnalyticManager.class).setLogDebug(true);
    }

    /**
     * 初始化华为统计SDK
     */
    public static void initHwSdk() {
        ManagerClient.getManager(HWAnalyticManager.class).initSDK(UserAppHelper.curApp());
    }
}
