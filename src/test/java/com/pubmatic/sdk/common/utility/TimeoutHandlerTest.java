/*
 * Checks TimeoutHandler's scheduling: a one-shot timeout runs its callback once on the main
 * thread, no earlier than its delay. A repeating schedule keeps firing, cancelTimeout stops either
 * kind, and a negative delay is refused. The callback records its calling thread in fired, and
 * queued main-looper work only runs when AppTestSupport idles it.
 */
package com.pubmatic.sdk.common.utility;

import static org.junit.Assert.*;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class TimeoutHandlerTest {

    private final List<Thread> fired = new ArrayList<>();
    private final TimeoutHandler handler = new TimeoutHandler(() -> fired.add(Thread.currentThread()));

    @After
    public void tearDown() {
        // Cancels whatever a test left scheduled, so a repeating callback cannot keep firing into
        // later tests.
        handler.cancelTimeout();
    }

    /**
     * Lets wall-clock time pass and then runs what has been posted to the main looper, so a late
     * or repeated callback gets the chance to show up before the assertions.
     */
    private void settle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        AppTestSupport.idle();
    }

    @Test
    public void firesOnceOnMainThreadAfterDelay() throws Exception {
        long start = System.currentTimeMillis();
        assertTrue(handler.scheduleTimeout(100));
        AppTestSupport.waitFor(() -> !fired.isEmpty());
        // The start time is taken before scheduling, so a callback that ran even slightly before
        // 100 ms fails here.
        assertTrue(System.currentTimeMillis() - start >= 100);
        settle(200);
        // After 200 ms more there is still exactly one call, so a one-shot timeout must not
        // repeat.
        assertEquals(1, fired.size());
        assertSame(Looper.getMainLooper().getThread(), fired.get(0));
    }

    @Test
    public void scheduleRepeatingFiresAgainAndAgain() {
        handler.scheduleRepeating(10, 20);
        // Reaching three calls within waitFor's 10 s limit is the whole check; if that is not
        // reached, waitFor itself fails the test.
        AppTestSupport.waitFor(() -> fired.size() >= 3);
    }

    @Test
    public void cancelledTimeoutNeverFires() throws Exception {
        handler.scheduleTimeout(50);
        handler.cancelTimeout();
        // A repeating schedule must also be cancellable before its first run; the 250 ms settle
        // leaves time for any run that slipped through.
        handler.scheduleRepeating(50, 10);
        handler.cancelTimeout();
        settle(250);
        assertTrue(fired.isEmpty());
    }

    @Test
    public void negativeDelayIsRefused() throws Exception {
        assertFalse(handler.scheduleTimeout(-1));
        settle(50);
        assertTrue(fired.isEmpty());
    }
}
