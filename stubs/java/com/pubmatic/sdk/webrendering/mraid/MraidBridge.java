// Stand-in for the PubMatic SDK's MRAID bridge: it takes an ad's MRAID call and runs the command it names.
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.YmRtO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an ad's MRAID command ({"name": ..., "params": {...}}) through the command of that name.
 */
public class MraidBridge {

    private final BDub[] commands = {new CloseCommand(), new CreateCalendarEventCommand()};
    private final BUczH tracker;

    public MraidBridge(BUczH tracker) {
        this.tracker = tracker;
    }

    /**
     * Null when the command ran, else the error: unreadable JSON, an unknown name, a command that
     * needs a user interaction without one, or the command's own error.
     */
    @Nullable
    public YmRtO handle(String commandJson, boolean userInteracted, boolean isForeground) {
        JSONObject command;
        try {
            command = new JSONObject(commandJson);
        } catch (JSONException e) {
            return new YmRtO(1009, "Invalid MRAID command: " + e.getMessage());
        }
        String name = command.optString("name");
        for (BDub candidate : commands) {
            if (candidate.a().equals(name)) {
                if (candidate.b() && !userInteracted) {
                    return new YmRtO(1009, "MRAID command " + name + " needs a user interaction");
                }
                return candidate.iAbb(command, tracker, isForeground);
            }
        }
        return new YmRtO(1009, "Unknown MRAID command: " + name);
    }
}
