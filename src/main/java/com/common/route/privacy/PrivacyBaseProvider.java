package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

/**
 * Privacy pages and the privacy decisions as the router serves them.
 */
public interface PrivacyBaseProvider {

    String getProviderVersion();

    boolean allowCollectUserInfo();

    /**
     * Counts the user as agreed for the rest of the process.
     */
    void enableTempAlreadyAgree();

    boolean getOccasionLimitation();

    void gotoAppFilingGovWeb();

    void gotoPrivacyForeign(Activity activity);

    void gotoPrivacyPolicy(Activity activity);

    void gotoTermsService(Activity activity);

    void gotoTermsServiceForeign(Activity activity);

    boolean isAllowCollectUserInfoNorLogError();

    boolean isShowForeignPrivacy(Context context);

    boolean isShowPrivacy(Context context);

    void openPrivacyActivity(Activity activity, String title, boolean isPrivacyPage);

    void openPrivacyActivityWithOffline(Activity activity, String title, String url, String offlineUrl);

    /**
     * Told by the app when it leaves (true) and regains (false) the foreground.
     */
    void setAppEnterBackgroundState(boolean isBackground);
}
