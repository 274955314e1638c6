/*
 * Lazily created singleton that shows a successful announcement reply as a modal dialog on
 * whichever activity UserAppHelper last saw resume. Showing, tracking the show and caching the
 * reply happen in that order in one call. The close button only dismisses the dialog and tracks
 * the close with the announcement's close type.
 */
package com.common.common.announcement.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.common.R;
import com.common.common.UserAppHelper;
import com.common.common.announcement.cache.AnnouncementCache;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.stats.AnnouncementStatistics;
import com.common.common.utils.LogUtil;

/**
 * 展示公告并记录、打点
 */
public class AnnouncementReporter {
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile AnnouncementReporter instance;
    private static final String TAG = "AnnouncementReporter";

    private AnnouncementReporter() {
    }

    public static AnnouncementReporter getInstance() {
        if (instance == null) {
            synchronized (AnnouncementReporter.class) {
                if (instance == null) {
                    instance = new AnnouncementReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the announcement in a dialog on the resumed activity, tracks the show and saves it in
     * the cache. With no resumed activity nothing is shown or saved, so a later request may show
     * it. Runs on the main thread (Volley's reply).
     */
    public void report(AnnouncementGetInfoResponse response) {
        log("report---response:" + response);
        Activity activity = UserAppHelper.getInstance().getResumedActivity();
        // A finishing activity cannot host a new dialog window, and the stored reference may
        // belong to an activity that has since paused.
        if (activity == null || activity.isFinishing()) {
            log("report---no resumed activity");
            return;
        }
        // Requires the reply to carry data and an announcement; without them getData() or
        // getTitle() throws NullPointerException before any dialog is built.
        final AnnouncementGetInfoResponse.AnnouncementInfoDTO info = response.getData().getAnnouncementInfoDTO();
        // Not cancelable, so the back key or an outside touch does not close it; the button is the
        // user's way out, which routes every close through trackClose.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(info.getTitle())
                .setMessage(info.getContent())
                .setCancelable(false)
                .setPositiveButton(R.string.announcement_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // info is final so the anonymous listener can capture it.
                        log("close---closeType:" + info.getCloseType());
                        dialog.dismiss();
                        AnnouncementStatistics.trackClose(info.getCloseType());
                    }
                })
                .create();
        dialog.show();
        AnnouncementStatistics.trackShow();
        // Saved only after show, so the cache records only announcements that actually reached the
        // screen.
        AnnouncementCache.getInstance().saveAnnouncementInfo(response);
    }

    private void log(String msg) {
        LogUtil.log("COM-AnnouncementManager", TAG + "-" + msg);
    }
}
