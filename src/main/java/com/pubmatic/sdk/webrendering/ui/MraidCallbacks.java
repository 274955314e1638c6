/*
 * Callbacks reporting when an MRAID ad opens and when it closes.
 */
package com.pubmatic.sdk.webrendering.ui;

public interface MraidCallbacks {
    void onOpen();

    void onClose();
}
