package com.pubmatic.sdk.common.lTns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared store of named caches.
 */
public class JA {

    @Nullable
    private static JA YmRtO;

    /**
     * The outer registry and each cache it creates are each synchronized maps, so single get or
     * put calls are thread-safe.
     */
    @NonNull
    private final Map<String, Map<String, ?>> iAbb = Collections.synchronizedMap(new HashMap<String, Map<String, ?>>());

    private JA() {
    }

    /**
     * Synchronized on the class so concurrent first calls create only one instance.
     */
    @NonNull
    public synchronized static JA iAbb() {
        if (null == YmRtO) {
            YmRtO = new JA();
        }
        return YmRtO;
    }

    /***
     * Returns the cache with the given name, creating and registering it if absent
     * @param cacheName - Name of the cache
     * @return Map - Cache for the name
     */
    public @NonNull
    <T> Map<String, T> YmRtO(@NonNull final String cacheName) {

        Map<String, T> result = null;

        try {
            result = (Map<String, T>) iAbb.get(cacheName);
        } catch (Exception exception) {
            POBLog.error("POBCacheService", "Couldn't find cache for - %s", cacheName);
        }

        // When the name is not registered yet, a new synchronized map is registered, so later
        // calls with the same name share it; a map another thread registered first wins.
        if (null == result) {
            result = Collections.synchronizedMap(new HashMap<String, T>());
            Map<String, ?> registered = iAbb.putIfAbsent(cacheName, result);
            if (null != registered) {
                result = (Map<String, T>) registered;
            }
        }

        return result;
    }
}
