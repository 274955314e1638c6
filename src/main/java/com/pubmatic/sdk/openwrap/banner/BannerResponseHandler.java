package com.pubmatic.sdk.openwrap.banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.AdError;
import com.pubmatic.sdk.common.AdUnit;
import com.pubmatic.sdk.openwrap.core.OpenWrapResponse;

import java.util.Arrays;
import java.util.List;

/**
 * A banner response handler which notifies a {@link BannerListener} about the response.
 */
public class BannerResponseHandler extends BannerAdAdapter {

    /**
     * The {@link BannerListener} instance used to notify about response success and failure states.
     */
    @Nullable
    private BannerListener listener;

    /**
     * Array of ad units used to load the ads.
     */
    @Nullable
    private AdUnit[] adUnits;

    /**
     * Creates a new instance of {@link BannerResponseHandler} with the provided list of ad units.
     *
     * @param adUnits list of {@link AdUnit} instances.
     */
    public BannerResponseHandler(@NonNull AdUnit... adUnits) {
        this.adUnits = adUnits;
    }

    /**
     * Returns a copy of the ad units used for the request.
     *
     * @return list of {@link AdUnit} instances.
     */
    @Nullable
    @Override
    public AdUnit[] getAdUnits() {
        // Returns a copy, so callers cannot change the stored array; a null array stays null.
        return adUnits != null ? Arrays.copyOf(adUnits, adUnits.length) : null;
    }

    /**
     * Notifies the listener about the response, either success or failure.
     *
     * @param response {@link OpenWrapResponse} reference.
     */
    @Override
    public void onResponse(@Nullable OpenWrapResponse response) {
        // After clearListener, responses are dropped without any callback.
        if (listener == null) {
            return;
        }

        // Only status 1 counts as success; a null response or any other status takes the error
        // path.
        if (response != null && response.getStatus() == 1) {
            listener.onSuccess(response.getId());
        } else {
            String errorMessage = null;
            if (response != null) {
                List<OpenWrapResponse.ResponseError> errors = response.getErrors();
                if (errors != null && errors.size() > 0) {
                    // Only the first error is reported. For example, code 5 with message "x" gives
                    // "OpenWrap error code 5 - x".
                    OpenWrapResponse.ResponseError error = errors.get(0);
                    if (error != null) {
                        errorMessage = "OpenWrap error code " + error.getCode() + " - " + error.getMessage();
                    }
                }
            }

            // Fallback used when the response is null, the error list is empty, or its first entry
            // is null.
            if (errorMessage == null) {
                errorMessage = "No Ads available for this request";
            }

            // Every failure is reported with code 1002, whatever error the response carried.
            listener.onError(new AdError(1002, errorMessage));
        }
    }

    @Override
    public void setListener(@NonNull BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearListener() {
        listener = null;
    }
}
