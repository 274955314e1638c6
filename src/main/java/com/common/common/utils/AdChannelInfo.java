/*
 * Reads the statistics app id and campaign values from app config, each empty when unset, and
 * takes the channel from AppInfoHelper. Only getAppId is an instance method reached through the
 * lazily created singleton.
 */
package com.common.common.utils;

import android.content.Context;

import com.common.common.ConfigHelper;

/**
 * 包的投放信息：统计平台的应用id，以及投放渠道、活动、站点、媒体，来自应用配置
 */
public class AdChannelInfo {
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile AdChannelInfo instance;

    private AdChannelInfo() { }

    public static AdChannelInfo getInstance() {
        if (instance == null) {
            synchronized (AdChannelInfo.class) {
                if (instance == null) {
                    instance = new AdChannelInfo();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        return ConfigHelper.getString("AppId", "");
    }

    /**
     * 投放渠道，就是应用渠道
     */
    public static String getChannel(Context context) {
        // This is the current config Channel, not the first-run channel kept by
        // getOriginalChannel.
        return AppInfoHelper.getInstance().getChannel();
    }

    public static String getAfid(Context context) {
        return ConfigHelper.getString("Afid", "");
    }

    public static String getCamp(Context context) {
        return ConfigHelper.getString("Camp", "");
    }

    public static String getSiteId(Context context) {
        return ConfigHelper.getString("SiteId", "");
    }

    public static String getMedia(Context context) {
        return ConfigHelper.getString("Media", "");
    }
}
