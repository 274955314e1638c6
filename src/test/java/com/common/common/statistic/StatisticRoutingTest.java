/*
 * Checks where StatisticHelper and the Umeng and Firebase helpers send each reported event, under
 * Robolectric. Each test reports events and then inspects three places: the CALLS lists of the
 * analytics SDK classes, the rows the StubServer's StatsEndpoint accepted, and the rows still
 * waiting in the local statistics database. rows() merges the server rows with the local ones, so
 * a routing check holds whether or not an upload has already happened. waitForUpload is used only
 * when a test needs the upload itself to finish. The server is started once per class and reset
 * before each test.
 */
package com.common.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.common.common.AppType;
import com.common.common.ConfigHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.statistic2.StatisticsBean2;
import com.common.common.statistic2.StatisticsDao2;
import com.common.common.statistic2.StatisticsDbManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.standin.analytics.AttributionSdk;
import com.common.standin.analytics.EnterGameSdk;
import com.common.standin.analytics.FirebaseSdk;
import com.common.standin.analytics.HwSdk;
import com.common.standin.analytics.RecordedCall;
import com.common.standin.analytics.ToutiaoSdk;
import com.common.standin.analytics.UmengSdk;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import router.core.ProviderRouter;
import stubserver.StatsEndpoint;
import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StatisticRoutingTest {

    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, so every test shares one server and setUp only resets
        // its state.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Clearing these lists keeps calls from earlier tests out of exact-list checks such as
        // names(AttributionSdk.CALLS) equalling just rt_att. The UmengSdk and HwSdk lists are left
        // alone because analyticsStartWithTheApp reads the entries they recorded at app start.
        for (List<RecordedCall> calls : Arrays.asList(AttributionSdk.CALLS, FirebaseSdk.CALLS, EnterGameSdk.CALLS, ToutiaoSdk.CALLS)) {
            calls.clear();
        }
    }

    /** The labels of the event's rows still in the local database. */
    private List<String> stored(String event) {
        // Opens its own StatisticsDbManager on the same application database so it can read rows
        // the reporting code wrote.
        StatisticsDbManager db = new StatisticsDbManager(app, null);
        db.setup(db.getWritableDatabase(), new StatisticsDao2());
        List<StatisticsBean2> beans = db.queryFailedUploads(1);
        // Failed uploads and rows never yet uploaded are read together, so a row counts wherever
        // it sits before the server accepts it.
        beans.addAll(db.queryUnuploaded(1, 1000));
        List<String> labels = new ArrayList<>();
        for (StatisticsBean2 bean : beans) {
            if (event.equals(bean.getEvent())) {
                labels.add(bean.getLabel());
            }
        }
        return labels;
    }

    /** The props of each row of the event: uploaded to the server or still in the local database. */
    private List<JSONObject> rows(String event) {
        List<String> labels = new ArrayList<>();
        for (JsonObject row : StatsEndpoint.rows) {
            if (event.equals(row.get("event").getAsString())) {
                labels.add(row.get("label").getAsString());
            }
        }
        // Server rows come first and local rows follow, so get(0) is the uploaded copy when the
        // event has already gone up.
        labels.addAll(stored(event));
        List<JSONObject> found = new ArrayList<>();
        for (String label : labels) {
            try {
                found.add(new JSONObject(label));
            } catch (Exception e) {
                // A label that is not JSON fails the test with the label as its message rather
                // than being skipped.
                throw new AssertionError(label, e);
            }
        }
        return found;
    }

    private static List<Object> names(List<RecordedCall> calls) {
        List<Object> names = new ArrayList<>();
        for (RecordedCall call : calls) {
            // Takes the first argument of each call. That is the event name for most SDK classes;
            // for EnterGameSdk it is the game name, as startEventEntersGame shows.
            names.add(call.args[0]);
        }
        return names;
    }

    private static boolean uploaded(String event, String label) {
        for (JsonObject row : StatsEndpoint.rows) {
            // The label must match the server's text exactly, so a check like {"level":7} also
            // depends on key order and spacing.
            if (event.equals(row.get("event").getAsString()) && label.equals(row.get("label").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the server has the rows and they left the local database (the reply reached the uploader);
     * a poll left by an earlier test may hold the uploader's thread for its 10 s timeout first. */
    private static void waitForUpload(BooleanSupplier done) {
        try {
            AppTestSupport.waitFor(done);
        } catch (AssertionError e) {
            // A second full wait covers a poll stuck on its timeout. If this wait also times out,
            // its AssertionError fails the test.
            AppTestSupport.waitFor(done);
        }
    }

    @Test
    public void platformsAndAttFlagRouteEvents() throws Exception {
        HashMap<String, Object> props = new HashMap<>();
        props.put("k", "v");
        props.put("att", true);
        // The rt_att map goes to both AttributionSdk and FirebaseSdk. The att key only steers
        // routing: it is absent from the stored row and from the Firebase call.
        StatisticHelper.reportEventMap("rt_att", props, 1, 3, 4);
        StatisticHelper.reportJsonEvent("rt_json", "{\"k\":2,\"att\":true}", 4);
        StatisticHelper.reportEventWithPlatforms("rt_plain");

        JSONObject stored = rows("rt_att").get(0);
        assertEquals("v", stored.getString("k"));
        assertFalse(stored.has("att"));
        assertEquals(Arrays.asList("rt_att"), names(AttributionSdk.CALLS));
        assertEquals(Arrays.asList("rt_att", "rt_json"), names(FirebaseSdk.CALLS));
        // The JSON event also loses att before it reaches Firebase.
        assertFalse(FirebaseSdk.CALLS.get(1).toString().contains("att="));
        // rt_json is neither stored nor uploaded, and the attribution list holds only rt_att, so
        // att inside the JSON text did not send it to attribution.
        assertTrue(rows("rt_json").isEmpty());
        // With no platforms given, the event is still stored exactly once.
        assertEquals(1, rows("rt_plain").size());
    }

    @Test
    public void onlineConfigFiltersEventsAndNamesAttributionEvents() {
        // The space after the comma is kept, so rt_blocked only matches if filter entries are
        // trimmed.
        StubServer.onlineParams.put("statistic_event_filter", "other, rt_blocked");
        StubServer.onlineParams.put("attribution_events", "rt_named");
        // Pulls the new online params into the app before anything is reported.
        AppTestSupport.fetchConfig();
        HashMap<String, Object> props = new HashMap<>();
        props.put("att", true);
        StatisticHelper.reportEventMap("rt_blocked", props);
        StatisticHelper.reportEventWithPlatforms("rt_named", 1);

        // The filter blocks rt_blocked even though att is true: it is not stored, uploaded, sent
        // to Firebase or sent to attribution.
        assertTrue(rows("rt_blocked").isEmpty());
        assertFalse(names(FirebaseSdk.CALLS).contains("rt_blocked"));
        assertEquals(1, rows("rt_named").size());
        // Being listed in attribution_events is enough to reach AttributionSdk; rt_named carries
        // no att flag.
        assertEquals(Arrays.asList("rt_named"), names(AttributionSdk.CALLS));
    }

    @Test
    public void startEventEntersGameAndMapEventIsOnlyStored() throws Exception {
        HashMap<String, Object> props = new HashMap<>();
        props.put("game_name", "Line Pop");
        // A "start" event forwards its game_name value to EnterGameSdk.
        StatisticHelper.reportEventMap("start", props);
        HashMap<String, Object> map = new HashMap<>();
        map.put("att", true);
        // reportMapEvent only writes to the local store. Here att is kept in the row, and neither
        // attribution nor Firebase is called.
        StatisticHelper.reportMapEvent(app, "rt_map", map);

        assertEquals(Arrays.asList("Line Pop"), names(EnterGameSdk.CALLS));
        assertTrue(rows("rt_map").get(0).getBoolean("att"));
        assertTrue(AttributionSdk.CALLS.isEmpty());
        assertTrue(FirebaseSdk.CALLS.isEmpty());
    }

    @Test
    public void backgroundReportsLastEventAndUploadsThenForegroundReportsDuration() throws Exception {
        ActivityController<BaseAgentAct> game = AppTestSupport.startGame();
        PrivacyBaseProvider privacy = ProviderRouter.getInstance().getProvider(PrivacyBaseProvider.class);
        HashMap<String, Object> props = new HashMap<>();
        props.put("level", 7);
        StatisticHelper.reportEventMap("rt_level_end", props);
        // Pausing the only activity puts the app in background. Idling the main looper for one
        // second runs the work posted for that transition.
        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // getOccasionLimitation is true while the app is in background and false again after
        // resume.
        assertTrue(privacy.getOccasionLimitation());
        // Going to background also starts the upload, so the test waits until rt_level_end is on
        // the server and gone from the local database.
        waitForUpload(() -> uploaded("rt_level_end", "{\"level\":7}") && stored("rt_level_end").isEmpty());
        boolean found = false;
        for (JSONObject background : rows("app_background")) {
            // Any app_background row counts if it names rt_level_end as last_event and carries
            // that event's level of 7.
            found |= "rt_level_end".equals(background.optString("last_event")) && background.optInt("level") == 7;
        }
        assertTrue(found);

        game.resume();
        assertFalse(privacy.getOccasionLimitation());
        // The foreground row reports how long the app was away, never negative.
        assertTrue(rows("app_foreground").get(0).getLong("background_duration") >= 0);
    }

    @Test
    public void analyticsStartWithTheAppAndUmengNeedsConsent() {
        ExecutorService pool = UserAppHelper.getThreadPool();
        // UmengSdk.CALLS is not cleared, so its last entry is the call made at app start: the
        // application plus the shared thread pool.
        RecordedCall atStart = UmengSdk.CALLS.get(UmengSdk.CALLS.size() - 1);
        assertEquals(Arrays.asList(app, pool), Arrays.asList(atStart.args));
        assertEquals("initSDK[" + app + "]", HwSdk.CALLS.get(HwSdk.CALLS.size() - 1).toString());

        UmengSdk.CALLS.clear();
        // With gdpr_consent set to 0, neither initSdkAuto nor initSdkManually reaches UmengSdk.
        SharedPreferencesUtil.getInstance().setInt(app, "gdpr_consent", 0);
        UmengStatisticHelper.initSdkAuto(app, pool);
        UmengStatisticHelper.initSdkManually(app, pool);
        assertTrue(UmengSdk.CALLS.isEmpty());

        SharedPreferencesUtil.getInstance().setInt(app, "gdpr_consent", 1);
        // With consent set to 1 and AppType set to SDK, initSdkAuto calls UmengSdk with the app
        // plus the Channel and AppKey config values.
        app.getApplicationInfo().metaData.putString("AppType", AppType.SDK);
        UmengStatisticHelper.initSdkAuto(app, pool);
        assertEquals(Arrays.asList(app, ConfigHelper.getString("Channel", null), ConfigHelper.getString("AppKey", null)),
                Arrays.asList(UmengSdk.CALLS.get(0).args));
    }

    @Test
    public void adRevenueSendsItsBundleToFirebase() {
        // The arguments map into the bundle as follows: 0.25 to value, 3 to ad_platform as the
        // string "3", banner to ad_format, max to ad_source and 2 to precision_type. currency is
        // always USD.
        FirebaseStatisticHelper.logAdRevenue(0.25f, 3, "banner", "max", 2);
        assertEquals("ad_revenue", FirebaseSdk.CALLS.get(0).args[0]);
        Bundle bundle = (Bundle) FirebaseSdk.CALLS.get(0).args[1];
        assertEquals(0.25, bundle.getDouble("value"), 0);
        assertEquals("3", bundle.getString("ad_platform"));
        assertEquals("max", bundle.getString("ad_source"));
        assertEquals("banner", bundle.getString("ad_format"));
        assertEquals(2, bundle.getInt("precision_type"));
        assertEquals("USD", bundle.getString("currency"));
    }

    @Test
    public void purchasePriceIsRoundedForToutiaoAndOnlineTimeReachesIt() {
        // The eighth ToutiaoSdk argument is an Integer rounded up: 1 stays 1, 0.3 becomes 1 and
        // 2.5 becomes 3.
        StatisticHelper.reportPurchaseInfo(1f, "gem", "g1", "USD");
        StatisticHelper.reportPurchaseInfo(0.3f, "gem", "g1", "USD");
        StatisticHelper.reportPurchaseInfo(2.5f, "gem", "g1", "USD");
        // 60000 and 1 reach ToutiaoSdk's onEventOnLineTime unchanged, and AttributionSdk records
        // an online_time event.
        StatisticHelper.reportAppUsageTime(60000L, 1);

        List<Object> prices = new ArrayList<>();
        for (RecordedCall call : ToutiaoSdk.CALLS.subList(0, 3)) {
            prices.add(call.args[7]);
        }
        assertEquals(Arrays.asList(1, 1, 3), prices);
        assertEquals("onEventOnLineTime[60000, 1]", ToutiaoSdk.CALLS.get(3).toString());
        assertEquals(Arrays.asList("purchase", "purchase", "purchase", "online_time"), names(AttributionSdk.CALLS));
    }

    @Test
    public void retentionAndAppLevelReachTheirReporters() throws Exception {
        // Setting the install time three days back makes reportRetention compute day 3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(3).toMillis();
        StatisticHelper.reportRetention(app);
        StatisticHelper.reportAppLevel(5);

        // Attribution event names append the number (retention_day_3, app_level_5). Firebase
        // receives user properties and an app_run_level map event, and app_run_level is also
        // stored.
        assertEquals(Arrays.asList("retention_day_3", "app_level_5"), names(AttributionSdk.CALLS));
        assertEquals("[setUserProperty[retention_day, 3], setUserProperty[app_level, 5], onEventMap[app_run_level, {level=5}]]",
                FirebaseSdk.CALLS.toString());
        assertEquals(5, rows("app_run_level").get(0).getInt("level"));
        // Going to background uploads retention_day and app_level with the number wrapped as
        // {"label":...}.
        StatisticHelper.onAppEnterBackground(app);
        waitForUpload(() -> uploaded("retention_day", "{\"label\":\"3\"}") && uploaded("app_level", "{\"label\":\"5\"}")
                && stored("app_level").isEmpty());
    }
}
