// Stand-in for the PubMatic SDK's spec of a registered view.
package com.pubmatic.sdk.common.view;

/**
 * Spec kept with a view in the view registry. Its callers only keep and return it.
 */
public class ViewSpec {
}
