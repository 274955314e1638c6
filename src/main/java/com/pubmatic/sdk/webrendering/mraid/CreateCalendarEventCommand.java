/*
 * Handles the MRAID "createCalendarEvent" command, which reports that it requires user
 * interaction, passing the nested "params" object and the foreground flag to the interaction
 * tracker.
 */
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.CommandError;

import org.json.JSONObject;

class CreateCalendarEventCommand implements MraidCommand {
    @Override
    public String getName() {
        return "createCalendarEvent";
    }

    @Override
    public boolean requiresUserInteraction() {
        return true;
    }

    @Override
    @Nullable
    public CommandError execute(JSONObject commandParams, InteractionTracker interactionTracker, boolean isForeground) {
        JSONObject params = commandParams.optJSONObject("params");
        // optJSONObject gives null when "params" is missing or not an object; that case yields
        // error 1009 and no event is created.
        if (params == null) {
            return new CommandError(1009, "Invalid MRAID command for createcalendarevent");
        }
        interactionTracker.createCalendarEvent(params, isForeground);
        return null;
    }
}
