/*
 * Keeps a per-device record of which announcements were shown and when. The record is one JSON map
 * in SharedPreferences under announcement_cache, keyed by the id as a string. Every read parses
 * the whole map again and every save rewrites it. canShowAnnouncement applies the frequency rule:
 * type 1 always shows, type 2 shows only if the id was never saved, type 3 shows only if its last
 * save was not today; any other type or missing data gives false.
 */
package com.common.common.announcement.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AnnouncementCache {
    private static volatile AnnouncementCache instance;
    private static String TAG = "AnnouncementCacheUtil";

    private AnnouncementCache() {
    }

    public static AnnouncementCache getInstance() {
        if (instance == null) {
            synchronized (AnnouncementCache.class) {
                if (instance == null) {
                    instance = new AnnouncementCache();
                }
            }
        }
        return instance;
    }

    private Map<String, AnnouncementCacheBean> getCacheMap() {
        log("getCacheMap");
        // An empty preference value leaves this empty HashMap as the result, so callers always get
        // a map they can put into.
        Map<String, AnnouncementCacheBean> result = new HashMap<>();
        String cache = getCache();
        if (!TextUtils.isEmpty(cache)) {
            Type type = new TypeToken<Map<String, AnnouncementCacheBean>>() {
            }.getType();
            result = new Gson().fromJson(cache, type);
        }
        log("getCacheMap---result:" + result);
        return result;
    }

    private boolean isTodayAlreadyShown(int id) {
        log("todayAlreadyShow---id:" + id);
        Map<String, AnnouncementCacheBean> cacheMap = getCacheMap();
        // Keys are the id converted to text, e.g. id 42 looks up "42", matching how
        // saveAnnouncementInfo writes them.
        AnnouncementCacheBean cache = cacheMap.get(id + "");
        // An unseen id gets time 0, the epoch, which isToday reports as false, so it counts as not
        // shown today.
        long showTime = cache != null ? cache.getShowTime() : 0;
        boolean result = DateUtils.isToday(showTime);
        log("todayAlreadyShow---result:" + result);
        return result;
    }

    private String getCache() {
        log("getCache");
        String cache = SharedPreferencesUtil.getInstance().getString("announcement_cache", "");
        log("getCache---cache" + cache);
        return cache;
    }

    private void saveCache(String cache) {
        log("saveCache---cache:" + cache);
        SharedPreferencesUtil.getInstance().setString("announcement_cache", cache);
    }

    private boolean alreadyShown(int id) {
        log("alreadyShow---id:" + id);
        Map<String, AnnouncementCacheBean> cacheMap = getCacheMap();
        // Only presence of the key matters here; the stored time and type are ignored.
        boolean result = cacheMap.containsKey(id + "");
        log("alreadyShow---result:" + result);
        return result;
    }

    private void log(String msg) {
        LogUtil.log("COM-AnnouncementManager", TAG + "-" + msg);
    }


    public void saveAnnouncementInfo(AnnouncementGetInfoResponse response) {
        log("saveAnnouncementInfo---response:" + response);
        AnnouncementCacheBean bean = new AnnouncementCacheBean();
        // Requires response, its data and its DTO to be non-null, as canShowAnnouncement checks.
        int id = response.getData().getAnnouncementInfoDTO().getId();
        bean.setId(id);
        bean.setType(response.getData().getAnnouncementInfoDTO().getAnnouncementFrequencyType());
        // The save moment is what isTodayAlreadyShown later compares against the current day.
        bean.setShowTime(System.currentTimeMillis());
        Map<String, AnnouncementCacheBean> cacheMap = getCacheMap();
        // Putting replaces any earlier entry for the same id, so only the latest show time is
        // kept.
        cacheMap.put(id + "", bean);
        saveCache(new Gson().toJson(cacheMap));
    }

    public boolean canShowAnnouncement(AnnouncementGetInfoResponse response) {
        log("canShowAnnouncement---response:" + response);
        if (response == null
                || response.getData() == null
                || response.getData().getAnnouncementInfoDTO() == null) {
            log("canShowAnnouncement---result:" + false);
            return false;
        }
        int type = response.getData().getAnnouncementInfoDTO().getAnnouncementFrequencyType();
        int id = response.getData().getAnnouncementInfoDTO().getId();
        boolean result = false;
        // Example: type 3 with id 7 saved yesterday makes isToday false, so result is true; saved
        // earlier today gives false.
        switch (type) {
            case 1:
                result = true;
                break;
            case 2:
                result = !alreadyShown(id);
                break;
            case 3:
                result = !isTodayAlreadyShown(id);
                break;
        }
        log("canShowAnnouncement---result:" + result);
        return result;
    }
}
