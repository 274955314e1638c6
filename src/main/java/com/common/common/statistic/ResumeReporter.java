/*
 * Tracks foreground and background from counts of activity resumes and pauses. A pause that leaves
 * no resumed activity schedules a background check on the main looper, and any resume cancels it.
 * Switching activities therefore doesn't change state, while a real exit reports background to
 * StatisticHelper and the privacy provider, and the next resume reports foreground. State is
 * static and unsynchronized, matching main-thread lifecycle and handler callbacks.
 */
package com.common.common.statistic;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.common.route.privacy.PrivacyBaseProvider;

import router.core.ProviderRouter;

/**
 * 前后台上报：统计处于resume状态的Activity，最后一个Activity暂停后应用进入后台，再次resume时回到前台
 */
public class ResumeReporter {

    /**
     * Activity切换时前一个先pause、后一个才resume，等待这段时间后仍没有resume的Activity才算进入后台
     */
    private static final long BACKGROUND_DELAY_MS = 700L;

    private static Application application;
    private static Handler handler;
    private static int resumedCount = 0;
    /**
     * Starts false, so the first resume after init reports no foreground change.
     */
    private static boolean inBackground = false;

    private static final Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            // Checked again when it runs, and inBackground keeps a second queued check from
            // reporting background twice.
            if (resumedCount == 0 && !inBackground) {
                inBackground = true;
                StatisticHelper.log("应用进入后台");
                StatisticHelper.onAppEnterBackground(application);
                setPrivacyBackgroundState(true);
            }
        }
    };

    /**
     * 每次应用启动时初始化，从没有resume的Activity开始计数
     */
    public static void init(Application app) {
        application = app;
        if (handler != null) {
            // Drops a check left pending by an earlier init before the handler is replaced.
            handler.removeCallbacks(backgroundCheck);
        }
        handler = new Handler(Looper.getMainLooper());
        resumedCount = 0;
        inBackground = false;
    }

    public static void onResume(Activity act) {
        resumedCount++;
        if (handler != null) {
            handler.removeCallbacks(backgroundCheck);
        }
        // For example, a pause at 0 ms reports background at 700 ms, and a resume at 2000 ms then
        // reports foreground once.
        if (inBackground) {
            inBackground = false;
            StatisticHelper.log("应用回到前台");
            StatisticHelper.onAppEnterForeground(application);
            setPrivacyBackgroundState(false);
        }
    }

    public static void onPause(Activity act) {
        // Floored at zero, so a pause whose resume was not counted cannot make the count negative.
        if (resumedCount > 0) {
            resumedCount--;
        }
        if (resumedCount == 0 && handler != null) {
            // Another pause while the count is already zero posts the check again; only the first
            // run reports, because inBackground is then true.
            handler.postDelayed(backgroundCheck, BACKGROUND_DELAY_MS);
        }
    }

    private static void setPrivacyBackgroundState(boolean isBackground) {
        PrivacyBaseProvider provider = ProviderRouter.getInstance().getProvider(PrivacyBaseProvider.class);
        if (provider != null) {
            provider.setAppEnterBackgroundState(isBackground);
        }
    }
}
