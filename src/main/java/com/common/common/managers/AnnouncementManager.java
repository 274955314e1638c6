package com.common.common.managers;

import android.content.Context;

/**
 * 公告服务
 */
public interface AnnouncementManager {

    /**
     * 游戏第一个场景加载完成时拉取公告
     */
    void initInGameFirstSceneLoadEnd(Context context);
}
