package com.pubmatic.sdk.webrendering.mraid;

import static org.junit.Assert.*;

import com.pubmatic.sdk.common.YmRtO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MraidCommandTest {

    private final List<String> calls = new ArrayList<>();
    private final BUczH tracker = new BUczH() {
        public void a() { calls.add("close"); }
        public void BDub(JSONObject params, boolean fg) { calls.add("event " + params + " " + fg); }
    };

    @Test
    public void closeCommandClosesThroughTracker() throws Exception {
        assertNull(new CloseCommand().iAbb(new JSONObject(), tracker, true));
        assertEquals(Arrays.asList("close"), calls);
    }

    @Test
    public void calendarCommandPassesItsParams() throws Exception {
        JSONObject cmd = new JSONObject("{\"params\":{\"start\":\"2024-01-01\"}}");
        assertNull(new CreateCalendarEventCommand().iAbb(cmd, tracker, false));
        assertEquals(Arrays.asList("event {\"start\":\"2024-01-01\"} false"), calls);
    }

    @Test
    public void calendarCommandWithoutParamsGivesError1009() throws Exception {
        YmRtO error = new CreateCalendarEventCommand().iAbb(new JSONObject("{\"params\":\"x\"}"), tracker, true);
        assertEquals(1009, error.getErrorCode());
        assertTrue(calls.isEmpty());
    }
}
