// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.YmRtO: the error an MRAID command returns.
package com.pubmatic.sdk.common;

import androidx.annotation.NonNull;

/**
 * Error result of a command: a code and its message, as an ad error carries them.
 */
public class YmRtO extends AdError {

    public YmRtO(int errorCode, @NonNull String errorMessage) {
        super(errorCode, errorMessage);
    }
}
