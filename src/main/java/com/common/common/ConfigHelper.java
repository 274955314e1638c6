/*
 * Reads typed values from the application's manifest meta-data. Every getter falls back to its
 * default when the app is not yet set, the package lookup fails or the key is absent. Booleans and
 * ints are handed as raw Bundle values to ValueParser.
 */
package com.common.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own config: the manifest's application meta-data.
 */
public class ConfigHelper {

    /**
     * Stores fetched meta-data back into the app's ApplicationInfo, so later lookups skip the
     * package manager; gives Bundle.EMPTY until UserApp.attachBaseContext has run.
     */
    private static Bundle config() {
        Application app = UserAppHelper.curApp();
        if (app == null) {
            return Bundle.EMPTY;
        }
        ApplicationInfo info = app.getApplicationInfo();
        if (info.metaData == null) {
            // The app's own ApplicationInfo holds no meta-data; the package manager gives it with GET_META_DATA.
            try {
                info.metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return Bundle.EMPTY;
            }
        }
        return info.metaData == null ? Bundle.EMPTY : info.metaData;
    }

    public static String getString(String key, String defaultValue) {
        Object value = config().get(key);
        // Non-string meta-data becomes its text, e.g. an integer 3 gives "3".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return com.common.common.utils.ValueParser.parseBoolean(config().get(key), defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return com.common.common.utils.ValueParser.parseInt(config().get(key), defaultValue);
    }
}
