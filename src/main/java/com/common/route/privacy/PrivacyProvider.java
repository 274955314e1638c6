package com.common.route.privacy;

/**
 * The app's own privacy consent, when it registers one.
 */
public interface PrivacyProvider {

    boolean isAgreePrivacy();
}
