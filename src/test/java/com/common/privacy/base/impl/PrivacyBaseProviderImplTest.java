/*
 * Tests the PrivacyBaseProvider obtained from ProviderRouter. It checks whether the privacy and
 * terms pages open inside PrivacyActivity or in a browser, based on online params and app
 * meta-data. It also checks the show-privacy switches and getOccasionLimitation across the game
 * and privacy page lifecycles. Each test starts the game, and restore() resets the server and
 * fetches config again so online params do not leak into the next test. An opened page is checked
 * by launching PrivacyActivity with the captured intent and reading its title and its WebView's
 * last loaded address.
 */
package com.common.privacy.base.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.common.ConfigHelper;
import com.common.common.act.v2.BaseAgentAct;
import com.common.privacy.base.PrivacyActivity;
import com.common.privacy.base.R;
import com.common.route.privacy.PrivacyBaseProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import router.core.ProviderRouter;
import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBaseProviderImplTest {

    private ActivityController<BaseAgentAct> game;
    private Activity activity;
    private PrivacyBaseProvider provider;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        game = AppTestSupport.startGame();
        activity = game.get();
        provider = ProviderRouter.getInstance().getProvider(PrivacyBaseProvider.class);
    }

    @After
    public void restore() throws Exception {
        StubServer.reset();
        // Passing null keys only fetches config again, applying the reset params.
        online(null, null);
    }

    private static void online(String key, String value) {
        if (key != null) {
            StubServer.onlineParams.put(key, value);
        }
        AppTestSupport.fetchConfig();
    }

    private static void appConfig(String key, Object value) {
        // The first read brings the manifest's meta-data into the app's ApplicationInfo.
        ConfigHelper.getString(key, null);
        // Set after the first read, this value overrides the manifest's entry for the rest of the
        // run. Non-string values are stored as their string form.
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData.putString(key, String.valueOf(value));
    }

    private Intent nextPage() {
        // Page launches are recorded on the game activity's shadow, while browser launches are
        // read from the application's shadow in nextBrowserUrl.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Uri nextBrowserUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    /** Opens the page the intent names and returns its title and the address its WebView loaded. */
    private static String show(Intent intent) {
        // setup() takes the page through create, start and resume, so its WebView has loaded by
        // the time it is read.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.privacy_webview);
        return ((TextView) page.findViewById(R.id.privacy_tv_title)).getText() + " " + shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void withoutUrlsTheBundledPagesOpenInPrivacyActivity() {
        provider.gotoPrivacyPolicy(activity);
        // With no URL configured, each method opens PrivacyActivity on a bundled asset page.
        assertEquals("Privacy Policy file:///android_asset/privacy.html", show(nextPage()));
        provider.gotoTermsService(activity);
        assertEquals("Terms of Service file:///android_asset/agreement.html", show(nextPage()));
        provider.gotoTermsServiceForeign(activity);
        assertEquals("Terms of Service file:///android_asset/agreement_google.html", show(nextPage()));
    }

    @Test
    public void configuredUrlsOpenInBrowserOrAlwaysOnlinePage() {
        // An online PrivacyPolicyUrl switches gotoPrivacyPolicy to an ACTION_VIEW browser launch.
        online("PrivacyPolicyUrl", "https://p.example/privacy");
        provider.gotoPrivacyPolicy(activity);
        assertEquals("https://p.example/privacy", nextBrowserUrl().toString());
        // The terms address can come from app meta-data instead of online config.
        appConfig("OnlineTermsServiceUrl", "https://p.example/terms");
        provider.gotoTermsService(activity);
        assertEquals("https://p.example/terms", nextBrowserUrl().toString());
        provider.gotoAppFilingGovWeb();
        assertEquals("https://beian.miit.gov.cn", nextBrowserUrl().toString());

        // The given title is used with the privacy address when the flag is true. An empty title
        // falls back to "Terms of Service" with the terms address when the flag is false.
        provider.openPrivacyActivity(activity, "Policy", true);
        assertEquals("Policy https://p.example/privacy", show(nextPage()));
        provider.openPrivacyActivity(activity, "", false);
        assertEquals("Terms of Service https://p.example/terms", show(nextPage()));
    }

    @Test
    public void foreignPrivacyPassesOnlineUrlAndLanguagePage() {
        online("PrivacyPolicyUrl_google", "https://p.example/g");
        provider.gotoPrivacyForeign(activity);
        Intent intent = nextPage();
        // The bundled foreign page travels as the offlineUrl extra, while the WebView loads the
        // online address.
        assertEquals("file:///android_asset/privacy_google.html", intent.getStringExtra("offlineUrl"));
        assertEquals("Privacy Policy https://p.example/g", show(intent));
    }

    @Test
    public void finishingActivityOpensNothing() {
        activity.finish();
        // Once the activity is finishing, neither method starts anything.
        provider.gotoPrivacyPolicy(activity);
        provider.openPrivacyActivity(activity, "Policy", true);
        assertNull(nextPage());
    }

    @Test
    public void showPrivacyFollowsSwitchAndPages() {
        // By default privacy is shown and foreign privacy is not. AppLocation 1 enables the
        // foreign page, ShowPolicy_google 0 disables it again, and ShowPolicy 0 hides privacy.
        assertTrue(provider.isShowPrivacy(activity));
        assertFalse(provider.isShowForeignPrivacy(activity));
        appConfig("AppLocation", 1);
        assertTrue(provider.isShowForeignPrivacy(activity));
        online("ShowPolicy_google", "0");
        assertFalse(provider.isShowForeignPrivacy(activity));
        online("ShowPolicy", "0");
        assertFalse(provider.isShowPrivacy(activity));
    }

    @Test
    public void privacyPageFromGameIsNoBackgroundButLeavingTheAppIs() {
        provider.gotoPrivacyPolicy(activity);
        // The page is built but not set up until after the game pauses, matching the real order of
        // a transition.
        ActivityController<PrivacyActivity> page = Robolectric.buildActivity(PrivacyActivity.class, nextPage());
        game.pause();
        page.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moving from the game to its own privacy page does not count as going to background.
        assertFalse(provider.getOccasionLimitation());
        page.pause();
        game.resume();
        page.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(provider.getOccasionLimitation());

        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pausing the game with no other page open sets the limitation.
        assertTrue(provider.getOccasionLimitation());
        appConfig("AppLocation", 1);
        // AppLocation 1 clears the limitation even while in background. It is set back to 0 so
        // later reads use the default.
        assertFalse(provider.getOccasionLimitation());
        appConfig("AppLocation", 0);
        game.resume();
        assertFalse(provider.getOccasionLimitation());
    }
}
