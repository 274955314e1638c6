/*
 * Drives the in-app log panel. With the ShowLog meta-data set to true, starting the game adds a
 * floating button, and tapping it opens a panel whose filter, level, start and share views are
 * found by id name through CtUrlHelper. Tests write lines with android.util.Log and read the
 * panel's RecyclerView back as "P/Tag: message" text. LogcatManager is stopped after each test so
 * the next test begins without a running reader.
 */
package com.common.common.utils.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.ct.CtUrlHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LogcatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BaseAgentAct game;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void stopLogcat() {
        LogcatManager.getInstance(app).stop();
    }

    private static void settle() {
        // Idling the main looper for one second applies UI updates that were posted rather than
        // run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(String id) {
        // Views are found by resource name at runtime instead of through a compiled R id.
        return game.findViewById(CtUrlHelper.getIdByName("id", id));
    }

    private List<String> rows() {
        RecyclerView list = (RecyclerView) view("recyclerView");
        List<String> rows = new ArrayList<>();
        // Only children currently attached to the RecyclerView are read, so rows() returns what is
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** With logs shown, starts the game and opens the log panel with its floating button, filtered on the tag. */
    private void openPanelOnGamePage(String tag) {
        app.getApplicationInfo().metaData.putString("ShowLog", "true");
        game = AppTestSupport.startGame().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The floating button is taken to be the last view added to the content frame.
        View button = content.getChildAt(content.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        ((EditText) view("filter")).setText(tag);
    }

    @Test
    public void gamePagePanelListsLinesOfChosenLevelAndTag() {
        openPanelOnGamePage("PanelTag");
        ((Spinner) view("level")).setSelection(3);
        settle();
        Log.d("PanelTag", "debug hidden");
        // The tag filter hides a line from another tag even at error level.
        Log.e("OtherTag", "other hidden");
        Log.w("PanelTag", "warn shown");
        Log.e("PanelTag", "error shown");

        // Lines reach the panel asynchronously, so the test waits for the last one before checking
        // the rest.
        AppTestSupport.waitFor(() -> rows().contains("E/PanelTag: error shown"));
        List<String> rows = rows();
        assertTrue(rows.contains("W/PanelTag: warn shown"));
        assertFalse(rows.toString(), rows.toString().contains("hidden"));
    }

    @Test
    public void afterPauseAndResumeEachLineShowsOnce() {
        openPanelOnGamePage("PauseTag");
        Log.i("PauseTag", "before");
        AppTestSupport.waitFor(() -> rows().contains("I/PauseTag: before"));
        // The first click pauses reading and the second resumes it; idling in between lets the
        // pause take effect before the next line is logged.
        view("start").performClick();
        AppTestSupport.idle();
        Log.i("PauseTag", "while paused");
        view("start").performClick();
        AppTestSupport.waitFor(() -> rows().contains("I/PauseTag: while paused"));
        settle();
        // After resuming, the line logged during the pause appears once, and the earlier line is
        // not added again.
        assertEquals(1, Collections.frequency(rows(), "I/PauseTag: before"));
        assertEquals(1, Collections.frequency(rows(), "I/PauseTag: while paused"));
    }

    @Test
    public void shareSendsTheRecordedLinesAsText() {
        openPanelOnGamePage("SaveTag");
        Log.v("SaveTag", "one");
        Log.i("SaveTag", "two");
        AppTestSupport.waitFor(() -> rows().contains("I/SaveTag: two"));
        view("share").performClick();
        AppTestSupport.idle();

        // Share starts a chooser wrapping an ACTION_SEND intent that carries the lines as text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A line without a priority (another thread's stack trace) may follow an entry and belongs to it.
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("V/SaveTag: one\n") && text.contains("\nI/SaveTag: two\n"));
    }
}
