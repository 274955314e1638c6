/*
 * Checks that each classic StatisticHelper call reaches StatsEndpoint as a row whose label holds
 * the call's arguments as JSON, or the bare value for a sequence event. The test waits for the
 * uploader to be idle before clearing rows and again at the end, which keeps other uploads out of
 * this test's rows.
 */
package com.common.common.statistic;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.common.statistic2.StatisticsUploaderTest;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StatsEndpoint;
import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StatisticEventRouterTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void classicCallsBecomeUploadedRows() {
        AppTestSupport.waitFor(StatisticsUploaderTest::pollIdle);
        Application app = RuntimeEnvironment.getApplication();
        StatsEndpoint.rows.clear();
        StatisticHelper.reportSimpleEvent(app, "c_simple");
        StatisticHelper.reportLabel(app, "c_label", "shop");
        StatisticHelper.reportCountEvent(app, "c_count", 3);
        StatisticHelper.reportLabelEvent(app, "c_label_count", "shop", 2);
        StatisticHelper.reportDuration(app, "c_duration", "shop", 1, 500);
        StatisticHelper.reportDurationSimple(app, "c_duration_simple", 700);
        StatisticHelper.reportSequenceEvent("c_sequence", "step1");

        StatisticHelper.onAppEnterBackground(app);

        // For example, reportDuration(app, "c_duration", "shop", 1, 500) is expected as
        // {"label":"shop","count":1,"duration":500}, and reportSimpleEvent gives {}.
        Map<String, String> expected = Map.of("c_simple", "{}", "c_label", "{\"label\":\"shop\"}",
                "c_count", "{\"count\":3}", "c_label_count", "{\"label\":\"shop\",\"count\":2}",
                "c_duration", "{\"label\":\"shop\",\"count\":1,\"duration\":500}",
                "c_duration_simple", "{\"duration\":700}", "c_sequence", "step1");
        Map<String, String> labels = new HashMap<>();
        // Rescans all rows on each poll; a repeated event keeps the label from its latest row.
        AppTestSupport.waitFor(() -> {
            for (JsonObject row : StatsEndpoint.rows) {
                labels.put(row.get("event").getAsString(), row.get("label").getAsString());
            }
            return labels.keySet().containsAll(expected.keySet());
        });
        for (String event : expected.keySet()) {
            assertEquals(expected.get(event), labels.get(event));
        }
        AppTestSupport.waitFor(StatisticsUploaderTest::pollIdle);
    }
}
