// Stand-in for the PubMatic SDK's error that an MRAID command returns.
package com.pubmatic.sdk.common;

import androidx.annotation.NonNull;

/**
 * Error result of a command: a code and its message, as an ad error carries them.
 */
public class CommandError extends AdError {

    public CommandError(int errorCode, @NonNull String errorMessage) {
        super(errorCode, errorMessage);
    }
}
