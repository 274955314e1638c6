// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.AdError: an ad error, its code and message.
package com.pubmatic.sdk.common;

import androidx.annotation.NonNull;

/**
 * Error handed to ad listeners: a code and the message that tells what went wrong.
 */
public class AdError {

    private final int errorCode;

    @NonNull
    private final String errorMessage;

    public AdError(int errorCode, @NonNull String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }
}
