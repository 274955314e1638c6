package com.pubmatic.sdk.openwrap.core;

import com.pubmatic.sdk.common.AdError;

/**
 * Receives events for a shown ad; onFailed carries the AdError describing the failure.
 */
public interface AdEventListener {
    // Event called when ad has been shown
    void onShown();

    // Event called when ad has been clicked
    void onClicked();

    // Event called when ad has been closed
    void onClosed();

    // Event called when ad has failed
    void onFailed(AdError error);

    // Event called when ad is expired
    void onExpired();
}
