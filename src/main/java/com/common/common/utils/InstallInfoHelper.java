/*
 * Keeps the version name the app had when this was first asked, stored in the SDK's preferences
 * file, so later upgrades never change the answer. getInstance lazily builds the single helper
 * with double-checked locking. getInstallVersion reads the stored value and writes the current
 * version only while none is stored.
 */
package com.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;

/**
 * 安装时的版本：第一次运行的版本号，保存后升级也不变
 */
public class InstallInfoHelper {
    private static final String KEY_INSTALL_VERSION = "install_version";

    /**
     * volatile, so a thread that skips the lock still sees a fully built helper.
     */
    private static volatile InstallInfoHelper instance;

    private InstallInfoHelper() { }

    public static InstallInfoHelper getInstance() {
        if (instance == null) {
            synchronized (InstallInfoHelper.class) {
                if (instance == null) {
                    instance = new InstallInfoHelper();
                }
            }
        }
        return instance;
    }

    public String getInstallVersion(Context context) {
        // An empty stored value counts as absent. For example, a first run on 2.0 stores "2.0",
        // and after an upgrade to 2.1 this still returns "2.0".
        String version = SharedPreferencesUtil.getInstance().getString(KEY_INSTALL_VERSION, "");
        if (TextUtils.isEmpty(version)) {
            version = UserAppHelper.getVersionName(context);
            // If the version name itself is empty, an empty value is stored, and the next call
            // looks the version up again.
            SharedPreferencesUtil.getInstance().setString(KEY_INSTALL_VERSION, version);
        }
        return version;
    }
}
