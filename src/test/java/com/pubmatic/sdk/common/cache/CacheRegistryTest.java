/*
 * Checks two lookup tables. CacheService hands out one shared map per cache name. ViewRegistry
 * keeps an entry under an integer key until unregister, which returns that entry and makes later
 * lookups give null.
 */
package com.pubmatic.sdk.common.cache;

import static org.junit.Assert.*;

import android.view.View;

import com.pubmatic.sdk.common.view.ViewSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CacheRegistryTest {

    @Test
    public void firstAskCreatesTheNamedCacheAndLaterAsksShareIt() {
        Map<String, Integer> a = CacheService.getInstance().getCache("cacheA");
        // assertSame checks identity, so a second request for the same name must return the very
        // same map, not an equal new one.
        assertSame(a, CacheService.getInstance().getCache("cacheA"));
        assertNotSame(a, CacheService.getInstance().getCache("cacheB"));
    }

    @Test
    public void lookupKeepsTheEntryAndRemoveUnregistersIt() {
        ViewRegistry registry = new ViewRegistry();
        ViewRegistry.Entry entry = new ViewRegistry.Entry(new View(RuntimeEnvironment.getApplication()), new ViewSpec());
        registry.register(7, entry);
        assertSame(entry, registry.lookup(7));
        assertSame(entry, registry.unregister(7));
        assertNull(registry.lookup(7));
    }
}
