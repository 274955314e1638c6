/*
 * Listener told whether a view became visible or hidden.
 */
package com.pubmatic.sdk.webrendering.ui;

public interface VisibilityListener {
    void onVisibilityChanged(boolean isVisible);
}
