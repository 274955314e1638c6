/*
 * Handles the MRAID "close" command, which reports that it needs no user interaction and always
 * succeeds by handing the close straight to the interaction tracker.
 */
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.CommandError;

import org.json.JSONObject;

class CloseCommand implements MraidCommand {
    @Override
    public String getName() {
        return "close";
    }

    @Override
    public boolean requiresUserInteraction() {
        return false;
    }

    @Override
    @Nullable
    public CommandError execute(JSONObject commandParams, InteractionTracker interactionTracker, boolean isForeground) {
        interactionTracker.close();
        // Returning null signals success, so no error reaches the caller.
        return null;
    }
}
