// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.AdUnitLookup and its AdUnitMatch.
package com.pubmatic.sdk.common;

/**
 * Looks up ad units by id; AdUnitMatch is the result of a lookup.
 */
public class AdUnitLookup {

    /**
     * A matched ad unit. Its callers only return it.
     */
    public static class AdUnitMatch {
    }
}
