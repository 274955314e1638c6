// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.base.lTns: a partner adapter's cached model.
package com.pubmatic.sdk.common.base;

/**
 * The cached model of a partner adapter, of model type T. Its callers only name the type.
 */
public interface lTns<T> {
}
