// Stand-in for the PubMatic SDK's com.pubmatic.sdk.openwrap.core.AdRenderer: the renderer type of an adapter.
package com.pubmatic.sdk.openwrap.core;

/**
 * Renders an ad. Its callers only return it.
 */
public interface AdRenderer {
}
