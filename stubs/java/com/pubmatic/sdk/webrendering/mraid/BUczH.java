// Stand-in for the PubMatic SDK's com.pubmatic.sdk.webrendering.mraid.BUczH: what the MRAID commands act on.
package com.pubmatic.sdk.webrendering.mraid;

import org.json.JSONObject;

/**
 * Carries out the MRAID commands for the ad view.
 */
public interface BUczH {

    /**
     * Closes the ad.
     */
    void a();

    /**
     * Creates a calendar event from its parameters.
     */
    void BDub(JSONObject params, boolean isForeground);
}
