package com.pubmatic.sdk.openwrap.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.AdUnit;
import com.pubmatic.sdk.common.AdUnitLookup;
import com.pubmatic.sdk.openwrap.core.AdRenderer;
import com.pubmatic.sdk.openwrap.core.BaseAdAdapter;

/**
 * Base class for banner ad adapters.
 */
public abstract class BannerAdAdapter extends BaseAdAdapter {

    /**
     * Returns the ad units used for the request.
     *
     * @return Array of {@link AdUnit} instances.
     */
    @Nullable
    public abstract AdUnit[] getAdUnits();

    /**
     * Defaults to null; BannerResponseHandler does not override it, so it supplies no view.
     */
    @Nullable
    public View getView() {
        return null;
    }

    /**
     * Defaults to null when a subclass has no renderer.
     */
    @Nullable
    public AdRenderer getRenderer() {
        return null;
    }

    /**
     * Set the listener on the handler. The handler responsibility is to notify the listener when
     * the ad request succeeded or an error occurred.
     *
     * @param listener listener instance of type {@link BannerListener}
     */
    public abstract void setListener(@NonNull BannerListener listener);

    /**
     * Defaults to null; only subclasses that track a single ad unit return one.
     */
    @Nullable
    public AdUnit getAdUnit() {
        return null;
    }

    /**
     * Defaults to no match for any id, including null.
     */
    public @Nullable AdUnitLookup.AdUnitMatch findAdUnit(@Nullable String adUnitId) {
        return null;
    }
}
