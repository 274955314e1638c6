/*
 * Static and singleton helpers around the running app: manifest flags, version name, one shared
 * cached thread pool, preference access and logging. The instance side writes the app's run state
 * to preferences under "app_info". It also keeps a weak reference to the last resumed activity,
 * which onResume updates and getResumedActivity reads, for code such as the announcement dialog
 * that needs a foreground activity.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.common.common.utils.LogUtil;
import com.common.common.utils.NamedThreadFactory;
import com.common.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserAppHelper {

    private static final String APP_INFO_KEY = "app_info";
    private static final UserAppHelper instance = new UserAppHelper();
    /**
     * Created lazily under the class lock; a cached pool starts threads on demand and reuses idle
     * ones.
     */
    private static ExecutorService threadPool;
    /**
     * Weak so a destroyed activity can still be collected; empty at first, so getResumedActivity
     * gives null before the first onResume.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static UserAppHelper getInstance() {
        return instance;
    }

    public static Application curApp() {
        return UserApp.curApp();
    }

    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool(new NamedThreadFactory("UserAppThreadPool"));
        }
        return threadPool;
    }

    public static boolean isShowLog() {
        return ConfigHelper.getBoolean("ShowLog", false);
    }

    public static boolean isDebugVersion() {
        // Throws NullPointerException if called before UserApp has attached, since curApp() is
        // then null.
        return (curApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppType() {
        // Empty string when "AppType" is absent from the meta-data; compare the result with
        // AppType.SDK.
        return ConfigHelper.getString("AppType", "");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version when the package is not found, so callers such as the announcement
            // query still get a value.
            return "";
        }
    }

    public static void setSharePrefParamValue(String key, String value) {
        SharedPreferencesUtil.getInstance().setString(key, value);
    }

    public static String getSharePrefParamValue(String key, String defaultValue) {
        return SharedPreferencesUtil.getInstance().getString(key, defaultValue);
    }

    public static void LogD(String tag, String msg) {
        LogUtil.log(tag, msg);
    }

    public static void LogE(String msg) {
        Log.e("COM-UserAppHelper", msg);
    }

    /**
     * Writes the app's run state (version and stop time) so a re-created app can read it back.
     */
    public void saveAppInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("ver", getVersionName(curApp()));
            info.put("stopTime", System.currentTimeMillis());
        } catch (JSONException e) {
            // On a JSON error nothing is written and any earlier saved value stays.
            return;
        }
        setSharePrefParamValue(APP_INFO_KEY, info.toString());
    }

    public void restoreAppInfo() {
        // The saved JSON is only logged here; the app is marked restored whatever the preference
        // holds, even null.
        String saved = getSharePrefParamValue(APP_INFO_KEY, null);
        LogUtil.log("COM-UserAppHelper", "restoreAppInfo: " + saved);
        UserApp.curApp().restored = true;
    }

    public void onResume(Activity act) {
        // Replaces the reference rather than tracking several; nothing clears it on pause, so the
        // last resumed activity stays until it is replaced or collected.
        resumedActivity = new WeakReference<>(act);
    }

    /**
     * The activity that resumed last, or null.
     */
    public Activity getResumedActivity() {
        return resumedActivity.get();
    }
}
