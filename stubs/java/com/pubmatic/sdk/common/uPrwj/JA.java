// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.uPrwj.JA: the listener of a registered view.
package com.pubmatic.sdk.common.uPrwj;

/**
 * Listener kept with a view in the view registry. Its callers only keep and return it.
 */
public interface JA {
}
