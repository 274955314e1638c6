// Stand-in for the PubMatic SDK's com.pubmatic.sdk.webrendering.mraid.BDub: an MRAID command.
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.YmRtO;

import org.json.JSONObject;

/**
 * One MRAID command: its name, whether it needs a user interaction, and its run.
 */
public interface BDub {

    /**
     * The command's name.
     */
    String a();

    /**
     * True when the command may only run after a user interaction.
     */
    boolean b();

    /**
     * Runs the command with its parameters through the tracker; null on success, else the error.
     */
    @Nullable
    YmRtO iAbb(JSONObject commandParams, BUczH interactionTracker, boolean isForeground);
}
