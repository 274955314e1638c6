/*
 * Maps each manager interface to one lazily created implementation. getManager looks the interface
 * up in a shared HashMap under that map's lock, asks createManager on a miss and caches any
 * non-null result. An interface with no branch in createManager gets null, and is tried again on
 * every call.
 */
package com.common.common.managers;

import com.common.common.announcement.AnnouncementUtil;
import com.common.standin.analytics.EnterGameSdk;
import com.common.standin.analytics.FirebaseSdk;
import com.common.standin.analytics.HwSdk;
import com.common.standin.analytics.ToutiaoSdk;
import com.common.standin.analytics.UmengSdk;

import java.util.HashMap;

/**
 * 各个模块管理器的入口：按接口取得其实现，每个接口只创建一个实例
 */
public class ManagerClient {

    /**
     * Only read and written inside getManager's synchronized block.
     */
    private static final HashMap<Class<?>, Object> managers = new HashMap<Class<?>, Object>();

    /**
     * @return 接口的实现，没有实现的接口返回null
     */
    public static <T> T getManager(Class<T> clazz) {
        synchronized (managers) {
            Object manager = managers.get(clazz);
            if (manager == null) {
                manager = createManager(clazz);
                if (manager != null) {
                    managers.put(clazz, manager);
                }
            }
            // cast checks the type at run time and passes null through as null.
            return clazz.cast(manager);
        }
    }

    private static Object createManager(Class<?> clazz) {
        if (clazz == AnnouncementManager.class) {
            // Returns whatever AnnouncementUtil.getInstance gives instead of building a new object
            // as the other branches do.
            return AnnouncementUtil.getInstance();
        } else if (clazz == UmengAnalyticManager.class) {
            return new UmengSdk();
        } else if (clazz == FirebaseManager.class) {
            return new FirebaseSdk();
        } else if (clazz == HWAnalyticManager.class) {
            return new HwSdk();
        } else if (clazz == ToutiaoAnalyticsManager.class) {
            return new ToutiaoSdk();
        } else if (clazz == EnterGameManager.class) {
            return new EnterGameSdk();
        }
        return null;
    }
}
