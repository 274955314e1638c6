// Stand-in for the PubMatic SDK's MRAID command.
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.CommandError;

import org.json.JSONObject;

/**
 * One MRAID command: its name, whether it needs a user interaction, and its run.
 */
public interface MraidCommand {

    /**
     * The command's name.
     */
    String getName();

    /**
     * True when the command may only run after a user interaction.
     */
    boolean requiresUserInteraction();

    /**
     * Runs the command with its parameters through the tracker; null on success, else the error.
     */
    @Nullable
    CommandError execute(JSONObject commandParams, InteractionTracker interactionTracker, boolean isForeground);
}
