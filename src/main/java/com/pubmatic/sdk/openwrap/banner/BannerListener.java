package com.pubmatic.sdk.openwrap.banner;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.AdError;

/**
 * This interface is used to notify the success or failure of a banner ad request.
 */
@MainThread
public interface BannerListener {

    /**
     * This method will be called once the ad request succeeded.
     *
     * @param requestId The request identifier.
     */
    void onSuccess(@Nullable String requestId);

    /**
     * This method will be called when the ad request fails.
     *
     * @param error The {@link AdError} object.
     */
    void onError(@NonNull AdError error);
}
