package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.YmRtO;

import org.json.JSONObject;

class CloseCommand implements BDub {
    @Override // com.pubmatic.sdk.webrendering.mraid.BDub
    public String a() {
        return "close";
    }

    @Override // com.pubmatic.sdk.webrendering.mraid.BDub
    public boolean b() {
        return false;
    }

    @Override // com.pubmatic.sdk.webrendering.mraid.BDub
    @Nullable
    public YmRtO iAbb(JSONObject commandParams, BUczH interactionTracker, boolean isForeground) {
        // No parameters are read here; commandParams and isForeground are ignored, and the result
        // is always null.
        interactionTracker.a();
        return null;
    }
}
