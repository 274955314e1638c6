/*
 * A lazily created singleton that returns app config values with empty or 0 defaults. It also
 * returns an original channel, which is copied from the config channel into shared preferences on
 * first read and returned from there afterwards.
 */
package com.common.common.utils;

import android.text.TextUtils;

import com.common.common.ConfigHelper;

/**
 * 应用信息：渠道、应用key等，来自应用配置
 */
public class AppInfoHelper {
    private static final String KEY_ORIGINAL_CHANNEL = "original_channel";

    private static volatile AppInfoHelper instance;

    private AppInfoHelper() { }

    public static AppInfoHelper getInstance() {
        if (instance == null) {
            synchronized (AppInfoHelper.class) {
                if (instance == null) {
                    instance = new AppInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 应用商店渠道（例如google_play），未配置时为空
     */
    public String getStoreChannel() {
        return ConfigHelper.getString("StoreChannel", "");
    }

    public String getAppKey() {
        return ConfigHelper.getString("AppKey", "");
    }

    public String getChannel() {
        return ConfigHelper.getString("Channel", "");
    }

    public int getAdId() {
        return ConfigHelper.getInt("AdId", 0);
    }

    /**
     * 首次运行时的渠道，保存后不再随升级包的渠道变化
     */
    public String getOriginalChannel() {
        String channel = SharedPreferencesUtil.getInstance().getString(KEY_ORIGINAL_CHANNEL, "");
        // If the config channel is empty too, the empty value is saved and the next call checks
        // config again, so the first non-empty channel seen becomes the original one.
        if (TextUtils.isEmpty(channel)) {
            channel = getChannel();
            SharedPreferencesUtil.getInstance().setString(KEY_ORIGINAL_CHANNEL, channel);
        }
        return channel;
    }
}
