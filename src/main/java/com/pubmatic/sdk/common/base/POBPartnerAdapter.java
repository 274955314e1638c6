package com.pubmatic.sdk.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.models.AdModel;

/**
 * Partner adapter that loads ads and exposes its cached model.
 */
public interface POBPartnerAdapter<T extends YmRtO> extends QzK {

    /**
     * Loads an ad.
     *
     * @param context       : Context.
     * @param adSpec        : ad specification.
     * @param adModel       : ad model.
     * @param partnerConfig : Partner specific. It can be null.
     * @return the loaded ad, may be null.
     */
    @Nullable
    LoadedAd<T> loadAd(@NonNull final Context context, @NonNull final AdSpec adSpec, @NonNull final AdModel adModel, @Nullable final POBPartnerConfig partnerConfig);

    /**
     * method to get the cached model.
     *
     * @return : model, may be null.
     */
    @Nullable
    CachedModel<T> getCachedModel();

}
