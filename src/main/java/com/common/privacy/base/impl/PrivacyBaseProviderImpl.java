/*
 * Decides whether the privacy and terms pages should be shown and whether user data may be
 * collected, and opens those pages. Domestic page requests look for a URL in online config, then
 * in stored config, and otherwise fall back to a bundled asset; an online address goes to the
 * browser helper, while an asset is shown by starting PrivacyActivity with title, url and
 * offlineUrl extras. The consent check caches its answer in the static privacyAgreed flag, which
 * markAgreed or a location setting can set without asking the privacy provider. A static
 * foreground flag, set through setAppEnterBackgroundState, feeds getOccasionLimitation. Most
 * interface methods forward to public static helpers, so both paths share the same state.
 */
package com.common.privacy.base.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.ConfigHelper;
import com.common.common.R;
import com.common.common.UserAppHelper;
import com.common.common.config.OnlineConfig;
import com.common.common.helper.BrowserHelper;
import com.common.common.utils.DeviceIdentifiers;
import com.common.common.utils.LogUtil;
import com.common.common.utils.RegionUtils;
import com.common.common.utils.ValueParser;
import com.common.privacy.base.PrivacyActivity;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;
import com.safedk.android.utils.Logger;
import router.core.ProviderRouter;
import router.core.version.ProviderVersion;

public class PrivacyBaseProviderImpl implements PrivacyBaseProvider {

    /**
     * Process-wide consent cache shared by every instance; once true it stays true, because the
     * only assignment that can store false runs while it is still false.
     */
    private static boolean privacyAgreed = false;
    /**
     * Key read from stored config when the online-config privacy URL is empty.
     */
    private static String onlinePrivacyUrlKey = "OnlinePrivacyPolicyUrl";
    private static String onlineTermsUrlKey = "OnlineTermsServiceUrl";
    /**
     * Key looked up in online config first, before the stored key above.
     */
    private static String privacyPolicyUrlKey = "PrivacyPolicyUrl";
    private static String termsServiceUrlKey = "TermsServiceUrl";
    /**
     * Online switch read by isShowPrivacy; a parsed value other than 1 hides the pages.
     */
    private static String showPolicyKey = "ShowPolicy";
    /**
     * Asset URLs passed as offlineUrl when no online address is configured.
     */
    private static String offlineTermsUrl = "file:///android_asset/agreement.html";
    private static String offlinePrivacyUrl = "file:///android_asset/privacy.html";
    /**
     * Bare asset names checked by isShowPrivacy, matching the two offline URLs above.
     */
    private static String agreementFileName = "agreement.html";
    private static String privacyFileName = "privacy.html";
    /**
     * Starts true and is only changed by setAppEnterBackgroundState.
     */
    private static boolean appForeground = true;

    /**
     * 获取隐私协议本地地址或者在线地址
     */
    public static void openPrivacyPolicy(Activity context) {
        // Online config wins; the stored key is consulted only when this is empty, and the bundled
        // asset only when both are empty.
        String privacyPolicyOnlineUrl = BaseActivityHelper.getOnlineConfigParams(privacyPolicyUrlKey);
        if (TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            privacyPolicyOnlineUrl = ConfigHelper.getString(onlinePrivacyUrlKey, "");
        }
        if (TextUtils.isEmpty(privacyPolicyOnlineUrl)) {

            // The url extra is empty, so the activity receives only the bundled privacy asset.
            startPrivacyActivity(context,
                    context.getResources().getString(R.string.privacy_title), "", offlinePrivacyUrl);
        } else {
            LogUtil.d("PrivacyBaseProviderImpl", "privacy url..>" + privacyPolicyOnlineUrl);

            // Uses the current application rather than the passed activity, so this branch runs
            // even if the activity is finishing.
            BrowserHelper.openUrl(UserAppHelper.curApp(), privacyPolicyOnlineUrl);
        }
    }

    /**
     * 获取用户协议本地地址或者在线地址
     */
    public static void openTermsService(Activity context) {
        // Same three-step lookup as openPrivacyPolicy, using the terms keys and the agreement
        // asset.
        String termsServiceOnlineUrl = BaseActivityHelper.getOnlineConfigParams(termsServiceUrlKey);
        if (TextUtils.isEmpty(termsServiceOnlineUrl)) {
            termsServiceOnlineUrl = ConfigHelper.getString(onlineTermsUrlKey, "");
        }
        if (TextUtils.isEmpty(termsServiceOnlineUrl)) {

            startPrivacyActivity(context,
                    context.getResources().getString(R.string.xieyi_title), "", offlineTermsUrl);
        } else {
            LogUtil.d("PrivacyBaseProviderImpl", "termsService url..>" + termsServiceOnlineUrl);

            BrowserHelper.openUrl(UserAppHelper.curApp(), termsServiceOnlineUrl);
        }
    }

    /**
     * 展示隐私协议和用户协议界面
     *
     * @param context
     * @param title   webView标题
     * @param url     在线地址
     */
    public static void startPrivacyActivity(Activity context, String title, String url, String offlineUrl) {
        LogUtil.d("PrivacyBaseProviderImpl", "openPrivacyActivityWithOffline ");

        // A null or finishing activity silently opens nothing, since starting a screen from it
        // would be pointless.
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("offlineUrl", offlineUrl);
        safeStartActivity(context, intent);
    }

    /**
     * 获取调用栈信息
     */
    private static String getCallerStackInfo() {
        StringBuffer ret = new StringBuffer();
        // Reads fixed frames 4 and 5 of the current stack, so the output depends on how many calls
        // sit between the logging site and this method; a stack shorter than six frames would
        // throw ArrayIndexOutOfBoundsException.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        StackTraceElement host = Thread.currentThread().getStackTrace()[5];
        ret.append("\n").append(caller.getClassName()).append(".").append(caller.getMethodName()).append("() line ")
                .append(caller.getLineNumber()).append(": ");
        ret.append("\n").append(host.getClassName()).append(".").append(host.getMethodName()).append("() line ")
                .append(host.getLineNumber()).append(": ");
        return ret.toString();
    }

    /**
     * 给海外google后缀的url地址增加本地的语言
     */
    private static String localPrivacyGoogleUrl(Context context, String language) {
        // Lowercasing with the English locale keeps the file name stable on devices whose default
        // locale maps letters differently; language must be non-null. Example: "EN" becomes
        // privacy_google_en.html, then privacy_google.html is tried, else "" is returned.
        String lowerLanguage = language.toLowerCase(java.util.Locale.ENGLISH);
        Boolean isExsit = com.common.common.utils.AssetUtils.assetExists(context, "privacy_google_" + lowerLanguage + ".html");
        if (isExsit) {
            return "file:///android_asset/privacy_google_" + lowerLanguage + ".html";
        } else {
            isExsit = com.common.common.utils.AssetUtils.assetExists(context, "privacy_google.html");
            if (isExsit) {
                return "file:///android_asset/privacy_google.html";
            } else {
                return "";
            }
        }
    }

    /**
     * 展示隐私协议和用户协议界面
     *
     * @param context
     * @param title   webView标题
     */
    public static void startPrivacyPage(Activity context, String title, boolean isPrivacyPage) {
        LogUtil.d("PrivacyBaseProviderImpl", "openPrivacyActivity ");

        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("title", title);
        // Both addresses are left empty and alwaysOnlineMode is set, so the activity is given no
        // URL here and must pick the page from isPrivacyPage.
        intent.putExtra("url", "");
        intent.putExtra("offlineUrl", "");
        intent.putExtra("isPrivacyPage", isPrivacyPage);
        intent.putExtra("alwaysOnlineMode", true);
        safeStartActivity(context, intent);
    }

    private static boolean isPrivacyAgreedByProvider() {
        // With no privacy provider registered, consent counts as given; otherwise the provider's
        // answer is stored in the cache.
        PrivacyProvider privacyProvider = ProviderRouter.getInstance().getProvider(PrivacyProvider.class);
        if (privacyProvider == null) {
            privacyAgreed = true;
        } else {
            privacyAgreed = privacyProvider.isAgreePrivacy();
        }
        return privacyAgreed;
    }

    /**
     * 设置已同意隐私协议，不再校验
     */
    public static void markAgreed() {
        // Skips every later check, because allowCollectUserInfo returns immediately once the flag
        // is true.
        privacyAgreed = true;
    }

    /**
     * 给海外google后缀的url地址增加本地的语言
     */
    private static String localAgreementGoogleUrl(Context context, String language) {
        // Terms counterpart of localPrivacyGoogleUrl, with the same language-first, then generic,
        // then empty fallback.
        String lowerLanguage = language.toLowerCase(java.util.Locale.ENGLISH);
        Boolean isExsit = com.common.common.utils.AssetUtils.assetExists(context, "agreement_google_" + lowerLanguage + ".html");
        if (isExsit) {
            return "file:///android_asset/agreement_google_" + lowerLanguage + ".html";
        } else {
            isExsit = com.common.common.utils.AssetUtils.assetExists(context, "agreement_google.html");
            if (isExsit) {
                return "file:///android_asset/agreement_google.html";
            } else {
                return "";
            }
        }
    }

    public static void openBeianWebsite() {
        // An empty online value falls back to a built-in address before the browser helper is
        // called.
        String termsServiceOnlineUrl = OnlineConfig.getValue("app_beian_miit_gov");
        if (TextUtils.isEmpty(termsServiceOnlineUrl)) {
            termsServiceOnlineUrl = "https://beian.miit.gov.cn";
        }
        LogUtil.d("PrivacyBaseProviderImpl", "gotFilingServiceStatic termsService url..>" + termsServiceOnlineUrl);
        BrowserHelper.openUrl(UserAppHelper.curApp(), termsServiceOnlineUrl);
    }

    @Override
    public boolean allowCollectUserInfo() {
        if (privacyAgreed) {
            return true;
        }
        // A stored AppLocation of 1 grants consent and caches it, so the provider is never asked
        // in that setup.
        if (ConfigHelper.getInt("AppLocation", 0) == 1) {
            privacyAgreed = true;
            UserAppHelper.LogD("allowCollectUserInfo", "App_location == 1");
            return true;
        }
        return isPrivacyAgreedByProvider();

    }

    @Override
    public void enableTempAlreadyAgree() {
        PrivacyBaseProviderImpl.markAgreed();
    }


    @Override
    public boolean getOccasionLimitation() {

        // Outside the domestic region there is never a limitation; at home it applies only while
        // the app is in the background.
        if (RegionUtils.isForeign()) {
            return false;
        }
        return !appForeground;
    }


    @Override
    public void gotoAppFilingGovWeb() {
        PrivacyBaseProviderImpl.openBeianWebsite();
    }

    @Override
    public void gotoPrivacyForeign(Activity activity) {
        // Either value may be empty: the online key may be unset and the asset lookup returns ""
        // when neither file exists, and both are still passed to PrivacyActivity.
        String onlineUrl = BaseActivityHelper.getOnlineConfigParams("PrivacyPolicyUrl_google");
        String localUrl = PrivacyBaseProviderImpl.localPrivacyGoogleUrl(activity, DeviceIdentifiers.getOsLanguageIso(activity));
        openPrivacyActivityWithOffline(activity, activity.getResources().getString(R.string.privacy_title), onlineUrl, localUrl);
    }

    @Override
    public void gotoPrivacyPolicy(Activity activity) {
        PrivacyBaseProviderImpl.openPrivacyPolicy(activity);
    }

    @Override
    public void gotoTermsService(Activity activity) {
        PrivacyBaseProviderImpl.openTermsService(activity);
    }

    @Override
    public void gotoTermsServiceForeign(Activity activity) {
        String onlineUrl = BaseActivityHelper.getOnlineConfigParams("TermsServiceUrl_google");
        String localUrl = PrivacyBaseProviderImpl.localAgreementGoogleUrl(activity, DeviceIdentifiers.getOsLanguageIso(activity));
        // Resolves the title from the privacy module's own resource class, unlike
        // gotoPrivacyForeign.
        openPrivacyActivityWithOffline(activity, activity.getResources().getString(com.common.privacy.base.R.string.xieyi_title), onlineUrl, localUrl);
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {

        // Calls allowCollectUserInfo, so an error logged here also updates the consent cache.
        boolean isAgreed = allowCollectUserInfo();


        if (!isAgreed) {
            // The appended stack text names the frames above this method so the calling code can
            // be found.
            UserAppHelper.LogE("注意，国内应用隐私同意前，禁止调用隐私类信息，请检查是否调用ID等信息，联系开发人员，堆栈信息如下" + getCallerStackInfo());
        }
        return isAgreed;
    }


    @Override
    public boolean isShowForeignPrivacy(Context context) {
        String language = DeviceIdentifiers.getOsLanguageIso(context);
        boolean is_foreign = RegionUtils.isForeign();


        LogUtil.d("PrivacyBaseProviderImpl", "osLanguageISO:" + language + ",isForeign:" + is_foreign);
        // Domestic apps never get the foreign pages, whatever assets or config exist.
        if (!is_foreign) {
            return false;
        }

        String showPolicy_google_key = "ShowPolicy_google";

        boolean isLocalUrlExsit = false;

        Boolean isLocalAgreementExsit = com.common.common.utils.AssetUtils.assetExists(context, "agreement_google.html");
        Boolean isLocalPrivacyExsit = com.common.common.utils.AssetUtils.assetExists(context, "privacy_google.html");
        // Either both generic documents or both language-specific ones must be bundled, because
        // one of a pair is not enough. Only asset presence decides here.
        if (isLocalAgreementExsit && isLocalPrivacyExsit) {
            isLocalUrlExsit = true;
        }
        if (!isLocalUrlExsit) {
            // Only reached when the generic pair is incomplete; a language pair such as
            // privacy_google_fr.html and agreement_google_fr.html then counts on its own.
            String language_lower = language.toLowerCase(java.util.Locale.ENGLISH);
            isLocalPrivacyExsit = com.common.common.utils.AssetUtils.assetExists(context, "privacy_google_" + language_lower + ".html");
            isLocalAgreementExsit = com.common.common.utils.AssetUtils.assetExists(context, "agreement_google_" + language_lower + ".html");
            if (isLocalPrivacyExsit && isLocalAgreementExsit) {
                isLocalUrlExsit = true;
            }
        }

        boolean isShown;
        // 1 is passed as the parser's default, so display is switched off only by a parsed value
        // other than 1; for example "0" returns false even with every asset bundled.
        int onlineConfigSwitch = ValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams(showPolicy_google_key), 1);

        if (onlineConfigSwitch == 1) {
            isShown = isLocalUrlExsit;
        } else {
            isShown = false;
        }
        return isShown;
    }

    @Override
    public boolean isShowPrivacy(Context context) {


        String termsServiceOnlineUrl = BaseActivityHelper.getOnlineConfigParams(termsServiceUrlKey);
        String privacyPolicyOnlineUrl = BaseActivityHelper.getOnlineConfigParams(privacyPolicyUrlKey);

        LogUtil.d("PrivacyBaseProviderImpl", "termsServiceOnlineUrl ： " + termsServiceOnlineUrl + ", privacyPolicyOnlineUrl : " + privacyPolicyOnlineUrl);


        boolean isLocalUrlExsit = false;
        // Both online URLs must be present to skip the fallbacks; one missing online URL is
        // handled like both missing.
        if (TextUtils.isEmpty(termsServiceOnlineUrl) || TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            //在线地址不存在,判断本地地址是否存在
            String localTermsServiceOnlineUrl = ConfigHelper.getString(onlineTermsUrlKey, "");
            String localPrivacyPolicyOnlineUrl = ConfigHelper.getString(onlinePrivacyUrlKey, "");

            LogUtil.d("PrivacyBaseProviderImpl", "localTermsServiceOnlineUrl ： " + localTermsServiceOnlineUrl + ", localPrivacyPolicyOnlineUrl : " + localPrivacyPolicyOnlineUrl);


            // Stored URLs also count only as a pair, and only then are the assets left unchecked.
            if (!TextUtils.isEmpty(localTermsServiceOnlineUrl) && !TextUtils.isEmpty(localPrivacyPolicyOnlineUrl)) {
                isLocalUrlExsit = true;
            } else {
                //本地地址不存在，判断本地asset是否存在
                Boolean isLocalTermsServiceFileInAssetsExsit = com.common.common.utils.AssetUtils.assetExists(context, agreementFileName);
                Boolean isLocalPrivacyPolicyFileInAssetsExsit = com.common.common.utils.AssetUtils.assetExists(context, privacyFileName);

                LogUtil.d("PrivacyBaseProviderImpl", "localTermsServiceFile ： " + isLocalTermsServiceFileInAssetsExsit + ", localPrivacyPolicyFile : " + isLocalPrivacyPolicyFileInAssetsExsit);

                // Example: online terms set but privacy missing, stored keys empty, agreement.html
                // present but privacy.html absent, so the result is false.
                if (isLocalTermsServiceFileInAssetsExsit && isLocalPrivacyPolicyFileInAssetsExsit) {
                    isLocalUrlExsit = true;
                }
            }
        } else {
            isLocalUrlExsit = true;
        }

        boolean isShown;
        int onlineConfigSwitch = ValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams(showPolicyKey), 1);

        LogUtil.d("PrivacyBaseProviderImpl", "onlineConfigSwitch ： " + onlineConfigSwitch);

        // The switch can only hide the pages; with the switch at 1 the result still depends on a
        // complete URL or asset pair.
        if (onlineConfigSwitch == 1) {
            isShown = isLocalUrlExsit;
        } else {
            isShown = false;
        }
        return isShown;
    }

    @Override
    public void openPrivacyActivity(Activity activity, String title, boolean isPrivacyPage) {

        // Forwards to startPrivacyPage, the variant with empty URLs and alwaysOnlineMode set.
        PrivacyBaseProviderImpl.startPrivacyPage(activity, title, isPrivacyPage);
    }

    @Override
    public void openPrivacyActivityWithOffline(Activity activity, String title, String url, String offlineUrl) {
        // Forwards to startPrivacyActivity, which also drops the request for a null or finishing
        // activity.
        PrivacyBaseProviderImpl.startPrivacyActivity(activity, title, url, offlineUrl);
    }

    @Override
    public void setAppEnterBackgroundState(boolean is_background) {
        // Stored inverted, so getOccasionLimitation reads true only after a call with true.
        appForeground = !is_background;
    }

    /**
     * 记录日志后启动Activity，intent为空时不启动
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        // The marker line is logged before the null check, so it appears even when nothing is
        // started; activity itself is assumed non-null, which every caller here checks first.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public String getProviderVersion() {
        
        // Delegates to the router's version lookup for this provider instance.
        return ProviderVersion.getVersion(this);
    }

}
