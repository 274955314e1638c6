/*
 * Reads when the app was first installed, in milliseconds, from the package manager's info on the
 * app's own package.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用首次安装时间
 */
public class InstallTimeHelper {

    /**
     * @return 首次安装的时间(毫秒)，取不到时为0
     */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives 0, so callers must read 0 as unknown, not as a real time.
            return 0;
        }
    }
}
