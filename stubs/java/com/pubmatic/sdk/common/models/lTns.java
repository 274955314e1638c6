// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.models.lTns: the ad model a partner adapter loads for.
package com.pubmatic.sdk.common.models;

/**
 * The ad model a load is made for. Its callers only name the type.
 */
public class lTns {
}
