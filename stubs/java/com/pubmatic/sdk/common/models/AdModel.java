// Stand-in for the PubMatic SDK's ad model that a partner adapter loads for.
package com.pubmatic.sdk.common.models;

/**
 * The ad model a load is made for. Its callers only name the type.
 */
public class AdModel {
}
