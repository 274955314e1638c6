/*
 * Checks that the two report managers file partner entries, parsed from JSON, under a placement
 * number and give them back by network name. Each test feeds a list through addPartnerPlat, then
 * looks names up for that placement and for one that was never filled.
 */
package com.jh.adapters.reporting;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gson.config.bean.local.VirIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    /**
     * Gson's fromJson on a String reads leniently, so the unquoted keys and values in the test
     * strings parse, and a literal null becomes a null list element.
     */
    private static List<VirIds> ids(String json) {
        return new Gson().fromJson(json, new TypeToken<List<VirIds>>() {}.getType());
    }

    @Test
    public void heliumKeepsVirIdsByPlatformPerPosition() {
        HeliumReportManager m = HeliumReportManager.getInstance();
        // The list ends with a null element and includes platform 5, which no assertion looks up,
        // so addPartnerPlat must accept both without throwing.
        m.addPartnerPlat(ids("[{platformId:177,virId:g},{platformId:709,virId:c},{platformId:789,virId:m},"
                + "{platformId:5,virId:u},null]"), 101);
        assertEquals("g", m.getVirIdsByName("googleBidding", 101).getVirId());
        assertEquals("c", m.getVirIdsByName("chartboost", 101).getVirId());
        assertEquals("m", m.getVirIdsByName("mintegral_v2", 101).getVirId());
        // Lookup goes by exact name, so "Google" misses. It is also scoped to the placement, so
        // 102, which was never filled, gives null.
        assertNull(m.getVirIdsByName("Google", 101));
        assertNull(m.getVirIdsByName("googleBidding", 102));
        // A second add for 101 replaces the 177 entry, and the test expects the lower-case
        // "google" name to reach that entry too.
        m.addPartnerPlat(ids("[{platformId:177,virId:g2}]"), 101);
        assertEquals("g2", m.getVirIdsByName("google", 101).getVirId());
    }

    @Test
    public void maxBiddingKeepsGoogleVirIdsPerPosition() {
        MaxBiddingReportManager m = MaxBiddingReportManager.getInstance();
        m.addPartnerPlat(ids("[{platformId:177,virId:g},{platformId:709,virId:c}]"), 201);
        assertEquals("g", m.getVirIdsByName("GoogleBidding", 201).getVirId());
        // Here only the exact spelling "GoogleBidding" matches, and the 709 entry is not found
        // under chartboost, unlike in the Helium manager above.
        assertNull(m.getVirIdsByName("googleBidding", 201));
        assertNull(m.getVirIdsByName("chartboost", 201));
        assertNull(m.getVirIdsByName("GoogleBidding", 202));
    }
}
