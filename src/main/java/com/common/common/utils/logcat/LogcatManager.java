package com.common.common.utils.logcat;

import android.content.Context;
import android.content.Intent;

import com.common.common.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the device's logcat and hands each line that passes the level and tag filters to a
 * listener; the passed lines are recorded so saveLog can save and share them.
 */
public class LogcatManager {

    private static String logTag = "LogcatManager";

    /** The names FloatingLogcatView offers, lowest first; each takes its own priority and up. */
    private static final List<String> LEVEL_NAMES = Arrays.asList("Verbose", "Debug", "Info", "Warn", "Error");
    /** logcat's priority letters in the same order; F and A rank above Error. */
    private static final String PRIORITIES = "VDIWEFA";
    /** A "-v brief" line: "D/Tag( 123): message"; Robolectric's log lines have no pid: "D/Tag: message". */
    private static final Pattern LINE = Pattern.compile("^([VDIWEFA])/(.*?)\\s*(?:\\(\\s*\\d+\\))?: ");

    private static LogcatManager instance;

    public interface LogLineListener {
        void onLogLine(String line);
    }

    private Context context;
    private int minPriority = 0;
    private String tagFilter = "";
    private Process process;
    private List<String> recordedLines = new ArrayList<>();

    /**
     * One manager for the app, so a panel attached to a new activity stops the logcat an earlier
     * one started. It keeps the caller's application context for saveLog.
     */
    public static synchronized LogcatManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void setLevel(String level) {
        minPriority = LEVEL_NAMES.indexOf(level);
    }

    /**
     * An empty filter passes every tag; otherwise a line passes when its tag contains the text,
     * ignoring case, so "StatisticHelper" also picks "COM-StatisticHelper".
     */
    public synchronized void setTagFilter(String tag) {
        tagFilter = tag.toLowerCase(Locale.ROOT);
    }

    /**
     * Starts a new logcat (stopping one still running) and forgets the lines recorded before. Like
     * logcat itself, it first gives the lines already in the log, then follows new ones.
     */
    public synchronized void start(final LogLineListener listener) {
        stop();
        recordedLines.clear();
        final Process p;
        try {
            p = new ProcessBuilder("logcat", "-v", "brief").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            LogUtil.log(logTag, "logcat did not start: " + e);
            return;
        }
        process = p;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLines(p, listener);
            }
        }, "logcat-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    private void readLines(Process p, LogLineListener listener) {
        // A line without a priority (a stack trace line) belongs to the entry above it.
        boolean entryPasses = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                synchronized (this) {
                    // Once stopped (or started again) no line of this process is handed on.
                    if (p != process) {
                        return;
                    }
                    Matcher m = LINE.matcher(line);
                    if (m.lookingAt()) {
                        entryPasses = PRIORITIES.indexOf(m.group(1).charAt(0)) >= minPriority
                                && m.group(2).toLowerCase(Locale.ROOT).contains(tagFilter);
                    }
                    if (entryPasses) {
                        recordedLines.add(line);
                        listener.onLogLine(line);
                    }
                }
            }
        } catch (IOException e) {
            // stop() destroyed the process while reading.
        }
    }

    /**
     * Writes the recorded lines to a file in the cache and offers them to other apps as the text
     * of a share chooser.
     */
    public void saveLog() {
        List<String> lines;
        synchronized (this) {
            lines = new ArrayList<>(recordedLines);
        }
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        File dir = new File(context.getCacheDir(), "logcat");
        dir.mkdirs();
        File file = new File(dir, "logcat_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text.toString());
        } catch (IOException e) {
            LogUtil.log(logTag, "saveLog failed: " + e);
            return;
        }
        LogUtil.log(logTag, "saveLog:" + file + ", lines:" + lines.size());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text.toString());
        share.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        Intent chooser = Intent.createChooser(share, "分享日志");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
