package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.YmRtO;

import org.json.JSONObject;

class CreateCalendarEventCommand implements BDub {
    @Override // com.pubmatic.sdk.webrendering.mraid.BDub
    public String a() {
        return "createCalendarEvent";
    }

    @Override // com.pubmatic.sdk.webrendering.mraid.BDub
    public boolean b() {
        return true;
    }

    @Override // com.pubmatic.sdk.webrendering.mraid.BDub
    @Nullable
    public YmRtO iAbb(JSONObject commandParams, BUczH interactionTracker, boolean isForeground) {
        // Only the nested "params" object is used; if it is missing or not a JSON object, error
        // 1009 is returned and the tracker is never called.
        JSONObject params = commandParams.optJSONObject("params");
        if (params == null) {
            return new YmRtO(1009, "Invalid MRAID command for createcalendarevent");
        }
        interactionTracker.BDub(params, isForeground);
        // Null is returned only after the params reach the tracker.
        return null;
    }
}
