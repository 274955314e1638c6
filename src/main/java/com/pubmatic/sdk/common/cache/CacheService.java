package com.pubmatic.sdk.common.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared store of named caches.
 */
public class CacheService {

    @Nullable
    private static CacheService instance;

    /**
     * The outer registry and each cache it creates are each synchronized maps, so single get or
     * put calls are thread-safe.
     */
    @NonNull
    private final Map<String, Map<String, ?>> caches = Collections.synchronizedMap(new HashMap<String, Map<String, ?>>());

    private CacheService() {
    }

    /**
     * Synchronized on the class so concurrent first calls create only one instance.
     */
    @NonNull
    public synchronized static CacheService getInstance() {
        if (null == instance) {
            instance = new CacheService();
        }
        return instance;
    }

    /***
     * Returns the cache with the given name, creating and registering it if absent
     * @param cacheName - Name of the cache
     * @return Map - Cache for the name
     */
    public @NonNull
    <T> Map<String, T> getCache(@NonNull final String cacheName) {

        Map<String, T> result = null;

        try {
            result = (Map<String, T>) caches.get(cacheName);
        } catch (Exception exception) {
            POBLog.error("POBCacheService", "Couldn't find cache for - %s", cacheName);
        }

        // When the name is not registered yet, a new synchronized map is registered, so later
        // calls with the same name share it; a map another thread registered first wins.
        if (null == result) {
            result = Collections.synchronizedMap(new HashMap<String, T>());
            Map<String, ?> registered = caches.putIfAbsent(cacheName, result);
            if (null != registered) {
                result = (Map<String, T>) registered;
            }
        }

        return result;
    }
}
