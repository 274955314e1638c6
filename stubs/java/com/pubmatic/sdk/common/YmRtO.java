// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.YmRtO: the error an MRAID command returns.
package com.pubmatic.sdk.common;

import androidx.annotation.NonNull;

/**
 * Error result of a command: a code and its message.
 */
public class YmRtO {

    private final int errorCode;

    @NonNull
    private final String errorMessage;

    public YmRtO(int errorCode, @NonNull String errorMessage) {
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
