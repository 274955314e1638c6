package com.common.common.utils.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LogcatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopLogcat() {
        LogcatManager.getInstance(app).stop();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void panelListsLinesOfChosenLevelAndTag() {
        app.getApplicationInfo().metaData.putString("ShowLog", "true");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class, launch).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        View button = content.getChildAt(content.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();

        Spinner level = act.findViewById(CtUrlHelper.getIdByName("id", "level"));
        level.setSelection(3);
        settle();
        EditText filter = act.findViewById(CtUrlHelper.getIdByName("id", "filter"));
        filter.setText("PanelTag");
        Log.d("PanelTag", "debug hidden");
        Log.e("OtherTag", "other hidden");
        Log.w("PanelTag", "warn shown");
        Log.e("PanelTag", "error shown");

        RecyclerView list = act.findViewById(CtUrlHelper.getIdByName("id", "recyclerView"));
        AppTestSupport.waitFor(() -> rows(list).contains("E/PanelTag: error shown"));
        List<String> rows = rows(list);
        assertTrue(rows.contains("W/PanelTag: warn shown"));
        assertFalse(rows.toString(), rows.toString().contains("hidden"));
    }

    @Test
    public void managerPassesChosenLevelAndUpOfMatchingTagsUntilStopped() {
        LogcatManager manager = LogcatManager.getInstance(app);
        List<String> got = new CopyOnWriteArrayList<>();
        manager.setLevel("Info");
        manager.setTagFilter("ruletag");
        manager.start(got::add);
        Log.d("COM-RuleTag", "debug");
        Log.i("COM-RuleTag", "info");
        Log.e("OtherTag", "other");
        Log.e("COM-RuleTag", "error", new IllegalStateException("boom"));
        Log.w("RuleTag", "warn");
        AppTestSupport.waitFor(() -> got.contains("W/RuleTag: warn"));
        manager.stop();
        Log.e("RuleTag", "after stop");

        assertEquals("I/COM-RuleTag: info", got.get(0));
        assertEquals("E/COM-RuleTag: error", got.get(1));
        assertEquals("java.lang.IllegalStateException: boom", got.get(2));
        assertTrue(got.get(3).contains("LogcatTest"));
        assertEquals("W/RuleTag: warn", got.get(got.size() - 1));
        SystemClock.sleep(500);
        String all = got.toString();
        assertFalse(all, all.contains("D/COM-RuleTag") || all.contains("OtherTag") || all.contains("after stop"));
    }

    @Test
    public void saveLogSharesTheRecordedLinesAsAFile() throws Exception {
        LogcatManager manager = LogcatManager.getInstance(app);
        List<String> got = new CopyOnWriteArrayList<>();
        manager.setLevel("Verbose");
        manager.setTagFilter("SaveTag");
        manager.start(got::add);
        Log.v("SaveTag", "one");
        Log.i("SaveTag", "two");
        AppTestSupport.waitFor(() -> got.size() == 2);
        manager.stop();
        manager.saveLog();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("V/SaveTag: one\nI/SaveTag: two\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
