package com.pubmatic.sdk.common.cache;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.view.ViewListener;
import com.pubmatic.sdk.common.view.ViewSpec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry which associates registered views, by key, with their entries.
 */
public class ViewRegistry {

    /**
     * Entry type in the registry
     */
    public static class Entry {
        @NonNull
        private View view;

        @NonNull
        private ViewSpec spec;

        @Nullable
        private ViewListener listener;

        /**
         * The listener starts null until setListener sets it.
         */
        public Entry(@NonNull final View view, @NonNull final ViewSpec spec) {
            this.view = view;
            this.spec = spec;
        }

        /**
         * Passing null clears the listener.
         */
        public void setListener(@Nullable final ViewListener listener) {
            this.listener = listener;
        }

        public @NonNull
        ViewSpec getSpec() {
            return spec;
        }

        public @Nullable
        ViewListener getListener() {
            return listener;
        }

        @NonNull
        public View getView() {
            return view;
        }
    }

    // Map to associate entries to a key
    @NonNull
    private Map<Integer, Entry> entries = Collections.synchronizedMap(new HashMap<Integer, Entry>());

    /**
     * Register an entry under the given key
     * @param viewId - Key of the entry
     * @param entry - Entry to be registered
     */
    public void register(@NonNull Integer viewId, @NonNull Entry entry) {
        // Replaces any entry already registered under the same key.
        entries.put(viewId, entry);
    }

    /**
     * Unregister and return the entry for the given key
     * @param viewId - Key of the entry
     * @return Removed entry
     */
    @Nullable
    public Entry unregister(@NonNull Integer viewId) {
        // Returns null when nothing is registered under the key. A removed entry cannot be looked
        // up again.
        return entries.remove(viewId);
    }

    /**
     * Lookup the entry based on the key
     * @param viewId - Key of the entry
     * @return Registered entry
     */
    @Nullable
    public Entry lookup(@NonNull Integer viewId) {
        // Leaves the entry registered, unlike unregister.
        return entries.get(viewId);
    }
}
