// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.AdUnit: one ad unit of a request.
package com.pubmatic.sdk.common;

/**
 * An ad unit that an ad request is made for. Its callers only pass it around.
 */
public class AdUnit {
}
