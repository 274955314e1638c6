// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.base.QzK: the base type of the partner adapters.
package com.pubmatic.sdk.common.base;

/**
 * The base type of the partner adapters. Its callers only name the type.
 */
public interface QzK {
}
