// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.base.YmRtO: the ad model type that partner adapters load.
package com.pubmatic.sdk.common.base;

/**
 * The ad model type that partner adapters load. Its callers only name the type.
 */
public interface YmRtO {
}
