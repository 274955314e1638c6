// Stand-in for the PubMatic SDK's MRAID bridge: it takes an ad's MRAID call and runs the command it names.
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.CommandError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an ad's MRAID command ({"name": ..., "params": {...}}) through the command of that name.
 */
public class MraidBridge {

    private final MraidCommand[] commands = {new CloseCommand(), new CreateCalendarEventCommand()};
    private final InteractionTracker tracker;

    public MraidBridge(InteractionTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Null when the command ran, else the error: unreadable JSON, an unknown name, a command that
     * needs a user interaction without one, or the command's own error.
     */
    @Nullable
    public CommandError handle(String commandJson, boolean userInteracted, boolean isForeground) {
        JSONObject command;
        try {
            command = new JSONObject(commandJson);
        } catch (JSONException e) {
            return new CommandError(1009, "Invalid MRAID command: " + e.getMessage());
        }
        String name = command.optString("name");
        for (MraidCommand candidate : commands) {
            if (candidate.getName().equals(name)) {
                if (candidate.requiresUserInteraction() && !userInteracted) {
                    return new CommandError(1009, "MRAID command " + name + " needs a user interaction");
                }
                return candidate.execute(command, tracker, isForeground);
            }
        }
        return new CommandError(1009, "Unknown MRAID command: " + name);
    }
}
