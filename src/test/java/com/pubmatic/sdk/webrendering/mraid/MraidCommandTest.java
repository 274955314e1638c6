/*
 * Checks that MraidBridge parses a JSON command from the ad and runs close or createCalendarEvent
 * on the InteractionTracker. handle returns null on success and an error object otherwise, without
 * calling the tracker. The second argument must be true for the calendar command to run, and the
 * third is passed on as its boolean.
 */
package com.pubmatic.sdk.webrendering.mraid;

import static org.junit.Assert.*;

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
    private final MraidBridge bridge = new MraidBridge(new InteractionTracker() {
        public void close() { calls.add("close"); }
        public void createCalendarEvent(JSONObject params, boolean fg) { calls.add("event " + params + " " + fg); }
    });

    @Test
    public void adCallsReachCloseAndCalendarCommands() {
        assertNull(bridge.handle("{\"name\":\"close\"}", false, true));
        // The third argument, false, reaches the tracker as fg, and the params object is forwarded
        // and prints back as the same JSON text.
        assertNull(bridge.handle("{\"name\":\"createCalendarEvent\",\"params\":{\"start\":\"2024-01-01\"}}", true, false));
        assertEquals(Arrays.asList("close", "event {\"start\":\"2024-01-01\"} false"), calls);
    }

    @Test
    public void calendarNeedsInteractionAndParamsAndUnknownCallsAreRefused() {
        // A missing interaction flag, and a params value that is a string rather than an object,
        // each give error 1009.
        assertEquals(1009, bridge.handle("{\"name\":\"createCalendarEvent\",\"params\":{}}", false, true).getErrorCode());
        assertEquals(1009, bridge.handle("{\"name\":\"createCalendarEvent\",\"params\":\"x\"}", true, true).getErrorCode());
        assertNotNull(bridge.handle("{\"name\":\"expand\"}", true, true));
        // Text that is not JSON, and the expand command above, give an error object too, and
        // neither reaches the tracker.
        assertNotNull(bridge.handle("close", true, true));
        assertTrue(calls.isEmpty());
    }
}
