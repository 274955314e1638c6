// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.base.GE: the ad specification of a load.
package com.pubmatic.sdk.common.base;

/**
 * What ad a partner adapter is asked to load. Its callers only name the type.
 */
public class GE {
}
