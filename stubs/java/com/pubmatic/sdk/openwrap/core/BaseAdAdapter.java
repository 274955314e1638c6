// Stand-in for the PubMatic SDK's com.pubmatic.sdk.openwrap.core.BaseAdAdapter: base of the ad adapters.
package com.pubmatic.sdk.openwrap.core;

import androidx.annotation.Nullable;

/**
 * Base of the adapters that receive an OpenWrap response and tell their listener about it.
 */
public abstract class BaseAdAdapter {

    /**
     * Called with the response of an ad request.
     */
    public abstract void onResponse(@Nullable OpenWrapResponse response);

    /**
     * Drops the listener, so later responses reach nobody.
     */
    public abstract void clearListener();
}
