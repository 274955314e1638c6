// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.uPrwj.GE: the spec of a registered view.
package com.pubmatic.sdk.common.uPrwj;

/**
 * Spec kept with a view in the view registry. Its callers only keep and return it.
 */
public class GE {
}
