package com.pubmatic.sdk.common.lTns;

import static org.junit.Assert.*;

import android.view.View;

import com.pubmatic.sdk.common.uPrwj.GE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CacheRegistryTest {

    @Test
    public void firstAskCreatesTheNamedCacheAndLaterAsksShareIt() {
        Map<String, Integer> a = JA.iAbb().YmRtO("cacheA");
        assertSame(a, JA.iAbb().YmRtO("cacheA"));
        assertNotSame(a, JA.iAbb().YmRtO("cacheB"));
    }

    @Test
    public void lookupKeepsTheEntryAndRemoveUnregistersIt() {
        iAbb registry = new iAbb();
        iAbb.iAbb_2 entry = new iAbb.iAbb_2(new View(RuntimeEnvironment.getApplication()), new GE());
        registry.JA(7, entry);
        assertSame(entry, registry.iAbb(7));
        assertSame(entry, registry.YmRtO(7));
        assertNull(registry.iAbb(7));
    }
}
