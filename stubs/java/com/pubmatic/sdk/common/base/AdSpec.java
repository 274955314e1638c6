// Stand-in for the PubMatic SDK's ad specification of a load.
package com.pubmatic.sdk.common.base;

/**
 * What ad a partner adapter is asked to load. Its callers only name the type.
 */
public class AdSpec {
}
