/*
 * Analytics contract to set debug logging and to initialize with the Application; ManagerClient
 * supplies it.
 */
package com.common.common.managers;

import android.app.Application;

/**
 * 华为统计
 */
public interface HWAnalyticManager {

    void setLogDebug(boolean debug);

    void initSDK(Application application);
}
