/*
 * Keeps one process-wide map from an interface class to its provider, filled by register and read
 * by getProvider.
 */
package router.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the provider registered for an interface.
 */
public class ProviderRouter {

    private static final ProviderRouter instance = new ProviderRouter();
    private final ConcurrentHashMap<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public static ProviderRouter getInstance() {
        return instance;
    }

    public <T> void register(Class<T> type, T provider) {
        // A second registration for the same class replaces the first, and ConcurrentHashMap
        // rejects a null type or provider.
        providers.put(type, provider);
    }

    /**
     * The registered provider, or null.
     */
    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
