// Stand-in for the PubMatic SDK's result of a partner adapter's load.
package com.pubmatic.sdk.common.base;

/**
 * The ads a partner adapter loaded, of model type T. Its callers only name the type.
 */
public interface LoadedAd<T> {
}
