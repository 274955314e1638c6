/*
 * Fetches announcement info once the first game scene has loaded, and reports it when the local
 * cache allows it to be shown. The request goes through AnnouncementApi with a callback. On
 * success, AnnouncementCache decides by frequency type, and only a permitted response reaches
 * AnnouncementReporter. Failures are only logged, with their code and message.
 */
package com.common.common.announcement;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.common.announcement.cache.AnnouncementCache;
import com.common.common.announcement.report.AnnouncementReporter;
import com.common.common.announcement.net.AnnouncementApi;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.net.NetCallback;
import com.common.common.managers.AnnouncementManager;
import com.common.common.utils.LogUtil;

/**
 * 公告服务
 */
@Keep
public class AnnouncementUtil implements AnnouncementManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AnnouncementUtil instance;

    private AnnouncementUtil() {

    }

    private void getInfo(Context context) {
        log("getInfo");
        AnnouncementApi.getInfo(context, new NetCallback<AnnouncementGetInfoResponse>() {
            @Override
            public void onSuccess(AnnouncementGetInfoResponse response) {
                log("onSuccess---response:" + response.toString());
                // This check does not record the show; only saveAnnouncementInfo writes to the
                // cache, so repeated calls keep returning the same answer.
                if (AnnouncementCache.getInstance().canShowAnnouncement(response)) {
                    AnnouncementReporter.getInstance().report(response);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                log("onFailed---code:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }

    public static AnnouncementUtil getInstance() {
        if (instance == null) {
            synchronized (AnnouncementUtil.class) {
                if (instance == null) {
                    instance = new AnnouncementUtil();
                }
            }
        }
        return instance;
    }


    private void log(String msg) {
        LogUtil.log("COM-AnnouncementManager", msg);
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        log("initInGameFirstSceneLoadEnd");
        getInfo(context);

    }
}
