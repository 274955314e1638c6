// Stand-in for the PubMatic SDK's cached model of a partner adapter.
package com.pubmatic.sdk.common.base;

/**
 * The cached model of a partner adapter, of model type T. Its callers only name the type.
 */
public interface CachedModel<T> {
}
