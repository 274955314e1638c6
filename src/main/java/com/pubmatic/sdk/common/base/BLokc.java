package com.pubmatic.sdk.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Partner adapter that loads ads and exposes its cached model.
 */
public interface BLokc<T extends YmRtO> extends QzK {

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
    XC<T> JA(@NonNull final Context context, @NonNull final GE adSpec, @NonNull final com.pubmatic.sdk.common.models.lTns adModel, @Nullable final POBPartnerConfig partnerConfig);

    /**
     * method to get the cached model.
     *
     * @return : model, may be null.
     */
    @Nullable
    lTns<T> YmRtO();

}
