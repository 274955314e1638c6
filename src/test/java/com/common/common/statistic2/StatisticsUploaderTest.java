/*
 * Tests StatisticsUploader end to end against StatsEndpoint. Reported rows sit in the local
 * database and are sent when the app goes to background. They leave the database only after the
 * server accepts them. Each batch carries one upid, and a refused or unreachable upload keeps the
 * rows and later resends the same upid. Batches follow a fixed order: failed uploads first, then
 * older versions, then new rows in groups of 100. Every test begins and ends by waiting for
 * pollIdle, because a poll left running holds the uploader's single poll thread.
 */
package com.common.common.statistic2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.common.statistic.StatisticHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import stubserver.StatsEndpoint;
import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploaderTest {
    private Application app;
    private StatisticsDbManager db;

    /**
     * No poll is running. One that sent just before a test ended can lose its reply (due on the
     * main looper, which is reset between tests) and holds the single poll thread for its 10 s.
     */
    public static boolean pollIdle() {
        // Scans all live threads for one whose name starts with Statistics2ThreadPool and whose
        // stack mentions UploadPollTask.
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey().getName()
                .startsWith("Statistics2ThreadPool") && Arrays.toString(e.getValue()).contains("UploadPollTask"));
    }

    @After
    public void settle() {
        AppTestSupport.waitFor(StatisticsUploaderTest::pollIdle);
    }

    @Before
    public void setUp() throws Exception {
        // Waiting here as well covers a poll left by another test class that did not wait in its
        // own teardown.
        AppTestSupport.waitFor(StatisticsUploaderTest::pollIdle);
        StubServer.start();
        // Clearing the endpoint state directly leaves the running server in place.
        StatsEndpoint.refuse = null;
        StatsEndpoint.rows.clear();
        StatsEndpoint.attempts.clear();
        app = RuntimeEnvironment.getApplication();
        db = new StatisticsDbManager(app, null);
        // The test's own manager reads the same database the uploader writes.
        db.setup(db.getWritableDatabase(), new StatisticsDao2());
    }

    /** Rows of the event in the local DB. */
    private List<StatisticsBean2> local(String event) {
        List<StatisticsBean2> all = new ArrayList<>(db.queryFailedUploads(1));
        all.addAll(db.queryUnuploaded(1, 1000));
        all.removeIf(b -> !b.getEvent().equals(event));
        return all;
    }

    /** Rows of the event the server accepted. */
    private static List<JsonObject> sent(String event) {
        List<JsonObject> list = new ArrayList<>(StatsEndpoint.rows);
        list.removeIf(r -> !r.get("event").getAsString().equals(event));
        return list;
    }

    private static void background() {
        // Going to background is what starts an upload in these tests.
        StatisticsUploader.getInstance().onAppBackground();
    }

    private static HashMap<String, Object> props(String key, Object value) {
        HashMap<String, Object> props = new HashMap<>();
        props.put(key, value);
        return props;
    }

    @Test
    public void storedRowsAreUploadedAndLeaveTheDb() {
        StatisticHelper.reportMapEvent(app, "level_up", props("lv", 3));
        // The row is in the database right after reporting, before any upload.
        assertEquals(1, local("level_up").size());

        background();

        AppTestSupport.waitFor(() -> sent("level_up").size() == 1 && local("level_up").isEmpty());
        JsonObject row = sent("level_up").get(0);
        assertEquals("{\"lv\":3}", row.get("label").getAsString());
        // The uploaded row's label is the props JSON, and its ver field is 2.9921, the same value
        // the batch test gives to new rows.
        assertEquals("2.9921", row.get("ver").getAsString());
    }

    @Test
    public void refusedOrUnreachableUploadKeepsRowsAndResendsTheSameBatch() throws Exception {
        // An error reply with a zero in it is still a refusal.
        StatsEndpoint.refuse = "-100";
        StatisticHelper.reportMapEvent(app, "refused", props("a", 1));
        background();
        AppTestSupport.waitFor(() -> !StatsEndpoint.attempts.isEmpty());
        String batch = StatsEndpoint.attempts.get(0);
        // A refused batch leaves its rows in the database, tagged with the upid that was sent.
        assertEquals(batch, local("refused").get(0).getUpid());
        StatsEndpoint.refuse = null;
        // No second background() call is made here: the uploader retries on its own once the
        // server accepts.
        AppTestSupport.waitFor(() -> sent("refused").size() == 1 && local("refused").isEmpty());
        assertEquals(batch, sent("refused").get(0).get("upid").getAsString());

        // With the server stopped, the row still gets its upid when the send is attempted.
        StubServer.stop();
        StatisticHelper.reportMapEvent(app, "unreachable", props("a", 2));
        background();
        // One read: local() runs two queries, so a row that gets its upid between them is briefly in neither.
        AppTestSupport.waitFor(() -> local("unreachable").stream().anyMatch(b -> b.getUpid() != null));
        String upid = local("unreachable").get(0).getUpid();
        // The half-second gives the failing attempt time to finish without reaching the server.
        Thread.sleep(500);
        assertTrue(sent("unreachable").isEmpty());
        StubServer.start();
        AppTestSupport.waitFor(() -> sent("unreachable").size() == 1 && local("unreachable").isEmpty());
        // The retry after restart reuses the upid the row got while the server was down.
        assertEquals(upid, sent("unreachable").get(0).get("upid").getAsString());
    }

    private static StatisticsBean2 bean(String event, String ver, String upid, long tstamp) {
        StatisticsBean2 bean = new StatisticsBean2();
        // Event plus timestamp gives each row a distinct uuid.
        bean.setUuid(event + tstamp);
        bean.setEvent(event);
        bean.setLabel("{}");
        bean.setTstamp(tstamp);
        bean.setDate("20240101");
        bean.setStatus(1);
        bean.setVer(ver);
        bean.setUpid(upid);
        return bean;
    }

    /** Sends one batch and returns the events of its rows. */
    private static List<String> nextBatch() {
        int before = StatsEndpoint.rows.size();
        background();
        // Also waiting for pollIdle ensures the next background() starts a fresh batch rather than
        // joining this one.
        AppTestSupport.waitFor(() -> StatsEndpoint.rows.size() > before && pollIdle());
        List<JsonObject> batch = StatsEndpoint.rows.subList(before, StatsEndpoint.rows.size());
        List<String> events = new ArrayList<>();
        HashSet<String> upids = new HashSet<>();
        for (JsonObject row : batch) {
            events.add(row.get("event").getAsString());
            upids.add(row.get("upid").getAsString());
        }
        // Each batch carries exactly one upid.
        assertEquals(1, upids.size());
        return events;
    }

    @Test
    public void batchesGoFailedFirstThenEachOldVersionThenAtMost100New() {
        // Rows a1, a2 and b1 already have upids A and B, so they count as failed uploads. p1, p2
        // and p3 are older versions 1.0 and 1.1. The 101 new rows have version 2.9921.
        List<StatisticsBean2> rows = new ArrayList<>(Arrays.asList(
                bean("a1", "2.9921", "A", 10), bean("b1", "2.9921", "B", 11), bean("a2", "2.9921", "A", 12),
                bean("p1", "1.0", null, 20), bean("p2", "1.1", null, 21), bean("p3", "1.0", null, 22)));
        for (int i = 0; i < 101; i++) {
            rows.add(bean("new", "2.9921", null, 30 + i));
        }
        db.saveAll(rows);

        // Expected order: upid A (a1, a2), then upid B, then version 1.0 (p1, p3), then version
        // 1.1 (p2), then 100 of the 101 new rows, leaving one for the last batch.
        assertEquals(Arrays.asList("a1", "a2"), nextBatch());
        assertEquals(Arrays.asList("b1"), nextBatch());
        assertEquals(Arrays.asList("p1", "p3"), nextBatch());
        assertEquals(Arrays.asList("p2"), nextBatch());
        assertEquals(100, nextBatch().size());
        AppTestSupport.waitFor(() -> local("new").size() == 1);
        assertTrue(nextBatch().contains("new"));
    }

    @Test
    public void eventsOfTheSameMillisecondAreAllKept() {
        for (int i = 0; i < 50; i++) {
            // Fifty events reported back to back can share a timestamp. All 50 must reach the
            // server, so none may replace another.
            StatisticHelper.reportSequenceEvent("seq", "step" + i);
        }
        background();
        AppTestSupport.waitFor(() -> sent("seq").size() == 50);
    }
}
