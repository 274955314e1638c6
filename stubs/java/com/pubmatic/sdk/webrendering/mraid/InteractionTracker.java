// Stand-in for what the PubMatic SDK's MRAID commands act on.
package com.pubmatic.sdk.webrendering.mraid;

import org.json.JSONObject;

/**
 * Carries out the MRAID commands for the ad view.
 */
public interface InteractionTracker {

    /**
     * Closes the ad.
     */
    void close();

    /**
     * Creates a calendar event from its parameters.
     */
    void createCalendarEvent(JSONObject params, boolean isForeground);
}
