// Stand-in for the PubMatic SDK's listener of a registered view.
package com.pubmatic.sdk.common.view;

/**
 * Listener kept with a view in the view registry. Its callers only keep and return it.
 */
public interface ViewListener {
}
