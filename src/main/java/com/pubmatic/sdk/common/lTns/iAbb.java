package com.pubmatic.sdk.common.lTns;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.uPrwj.GE;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry which associates registered views, by key, with their entries.
 */
public class iAbb {

    /**
     * Entry type in the registry
     */
    public static class iAbb_2 {
        @NonNull
        private View iAbb;

        @NonNull
        private GE YmRtO;

        @Nullable
        private com.pubmatic.sdk.common.uPrwj.JA JA;

        /**
         * The listener starts null until GE sets it.
         */
        public iAbb_2(@NonNull final View view, @NonNull final GE spec) {
            this.iAbb = view;
            this.YmRtO = spec;
        }

        /**
         * Passing null clears the listener.
         */
        public void GE(@Nullable final com.pubmatic.sdk.common.uPrwj.JA listener) {
            this.JA = listener;
        }

        public @NonNull
        GE JA() {
            return YmRtO;
        }

        public @Nullable
        com.pubmatic.sdk.common.uPrwj.JA YmRtO() {
            return JA;
        }

        @NonNull
        public View iAbb() {
            return iAbb;
        }
    }

    // Map to associate entries to a key
    @NonNull
    private Map<Integer, iAbb_2> iAbb = Collections.synchronizedMap(new HashMap<Integer, iAbb_2>());

    /**
     * Register an entry under the given key
     * @param viewId - Key of the entry
     * @param entry - Entry to be registered
     */
    public void JA(@NonNull Integer viewId, @NonNull iAbb_2 entry) {
        // Replaces any entry already registered under the same key.
        iAbb.put(viewId, entry);
    }

    /**
     * Unregister and return the entry for the given key
     * @param viewId - Key of the entry
     * @return Removed entry
     */
    @Nullable
    public iAbb_2 YmRtO(@NonNull Integer viewId) {
        // Returns null when nothing is registered under the key. A removed entry cannot be looked
        // up again.
        return iAbb.remove(viewId);
    }

    /**
     * Lookup the entry based on the key
     * @param viewId - Key of the entry
     * @return Registered entry
     */
    @Nullable
    public iAbb_2 iAbb(@NonNull Integer viewId) {
        // Leaves the entry registered, unlike YmRtO.
        return iAbb.get(viewId);
    }
}
