/*
 * Tests the announcement fetched when the game's first scene loads. It is shown as an AlertDialog
 * with tracked events, it is not shown again on a day its type-3 record blocks it, and nothing is
 * shown on server errors. A Volley finished-listener counts announcement requests, so each test
 * can wait until its fetches are done, whether they succeed or fail. AnnouncementCache rules for
 * each frequency type are checked directly with replies built from JSON.
 */
package com.common.common.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleySingleton;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.announcement.cache.AnnouncementCache;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.stats.AnnouncementStatistics;
import com.common.common.managers.AnnouncementManager;
import com.common.common.managers.ManagerClient;
import com.common.common.statistic.StatisticConfigHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AnnouncementEndpoint;
import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * Counts finished requests across the whole test, so a second fetch waits for a total of 2,
     * not 1.
     */
    private final AtomicInteger finished = new AtomicInteger();
    private final RequestQueue.RequestFinishedListener<Object> counter = new RequestQueue.RequestFinishedListener<Object>() {
        @Override
        public void onRequestFinished(Request<Object> request) {
            // Only announcement URLs are counted, so other requests on the shared queue cannot end
            // a wait early.
            if (request.getUrl().contains("/announcement/")) {
                finished.incrementAndGet();
            }
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // The cache stamps with the JVM clock, DateUtils reads Robolectric's clock: set that to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AnnouncementEndpoint.reset();
        // The listener is added for each test and removed in tearDown, so only this test's
        // listener counts.
        queue().addRequestFinishedListener(counter);
    }

    @After
    public void tearDown() {
        queue().removeRequestFinishedListener(counter);
    }

    private static RequestQueue queue() {
        return VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
    }

    /** Opens the game page, then asks for the announcement as the game does when its first scene is loaded. */
    private BaseAgentAct fetchOnGamePage(int requests) {
        BaseAgentAct game = AppTestSupport.startGame().get();
        ManagerClient.getManager(AnnouncementManager.class).initInGameFirstSceneLoadEnd(game);
        // Blocks until the count reaches the given total; the dialog and events are read only
        // afterwards.
        AppTestSupport.waitFor(() -> finished.get() == requests);
        return game;
    }

    private static String lastEvent() {
        return StatisticConfigHelper.getInstance().getLastEvent();
    }

    @Test
    public void gamePageShowsFetchedAnnouncementAndTracksIt() {
        fetchOnGamePage(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新公告", shadowOf(dialog).getTitle());
        assertEquals("新关卡已上线，感谢您的支持！", shadowOf(dialog).getMessage());
        assertEquals("announcement_show", lastEvent());
        // The request names the app package as pkg.
        assertTrue(AnnouncementEndpoint.requests.get(0).contains("pkg=com.alranor.linepop.splash"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals("announcement_close", lastEvent());
        assertEquals("common", StatisticConfigHelper.getInstance().getLastEventProps().get("type"));

        // Type 3 was saved as shown today: the next good reply is tracked but not shown.
        fetchOnGamePage(2);
        // Getting the same dialog object back means no second dialog was built.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("announcement_request_success", lastEvent());
    }

    private static AnnouncementGetInfoResponse reply(String dto) {
        // Wraps the fields in a success envelope; ofType(3, 3) yields
        // {"code":"0","data":{"announcementInfoDTO":{"id":3,"announcementFrequencyType":3}}}.
        return new Gson().fromJson("{\"code\":\"0\",\"data\":{" + dto + "}}", AnnouncementGetInfoResponse.class);
    }

    private static AnnouncementGetInfoResponse ofType(int id, int type) {
        return reply("\"announcementInfoDTO\":{\"id\":" + id + ",\"announcementFrequencyType\":" + type + "}");
    }

    @Test
    public void cacheShowsByFrequencyType() {
        AnnouncementCache cache = AnnouncementCache.getInstance();
        AnnouncementGetInfoResponse always = ofType(1, 1);
        AnnouncementGetInfoResponse once = ofType(2, 2);
        AnnouncementGetInfoResponse daily = ofType(3, 3);
        // Each type is showable before its first save.
        for (AnnouncementGetInfoResponse r : new AnnouncementGetInfoResponse[]{always, once, daily}) {
            assertTrue(cache.canShowAnnouncement(r));
            cache.saveAnnouncementInfo(r);
        }
        // On the day of saving, type 1 shows again, but types 2 and 3 do not.
        assertTrue(cache.canShowAnnouncement(always));
        assertFalse(cache.canShowAnnouncement(once));
        assertFalse(cache.canShowAnnouncement(daily));

        // A day later type 3 becomes showable again, while type 2 stays blocked.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertTrue(cache.canShowAnnouncement(always));
        assertFalse(cache.canShowAnnouncement(once));
        assertTrue(cache.canShowAnnouncement(daily));

        // An unknown type 4, a reply without announcementInfoDTO, and null all return false.
        assertFalse(cache.canShowAnnouncement(ofType(4, 4)));
        assertFalse(cache.canShowAnnouncement(reply("")));
        assertFalse(cache.canShowAnnouncement(null));

        // Close code 1 is tracked with type "stop_service", unlike the "common" type from the
        // button close.
        AnnouncementStatistics.trackClose(1);
        assertEquals("stop_service", StatisticConfigHelper.getInstance().getLastEventProps().get("type"));
    }

    @Test
    public void serverErrorOrNoServerShowsNothing() throws Exception {
        // A 500 reply still finishes the request, so the first wait ends at 1; with the server
        // stopped, the second request then fails and is counted as 2.
        AnnouncementEndpoint.status = 500;
        fetchOnGamePage(1);
        assertEquals(1, AnnouncementEndpoint.requests.size());
        StubServer.stop();
        try {
            fetchOnGamePage(2);
        } finally {
            StubServer.start();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The fixture announcement stays showable, so neither failed fetch saved anything as
        // shown.
        assertTrue(AnnouncementCache.getInstance().canShowAnnouncement(
                new Gson().fromJson(StubServer.read("announcement.json"), AnnouncementGetInfoResponse.class)));
    }
}
