// Stand-in for the PubMatic SDK's com.pubmatic.sdk.common.base.POBPartnerConfig: a partner's own settings.
package com.pubmatic.sdk.common.base;

/**
 * Settings of one partner, given to its adapter. Its callers only name the type.
 */
public class POBPartnerConfig {
}
