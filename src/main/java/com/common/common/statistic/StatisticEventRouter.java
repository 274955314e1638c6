/*
 * Each call becomes an event id plus a Gson JSON string appended to an in-memory list, and a drain
 * task is scheduled on the executor given to init. A drain swaps out the whole list under its lock
 * and passes every row to StatisticsUploader.reportEvent. So one task may hand on rows added by
 * later calls, while those calls' own tasks find the list empty. init must run before the first
 * report, because add uses the executor directly.
 */
package com.common.common.statistic;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.common.common.statistic2.StatisticsUploader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 经典统计调用（事件、label、次数、时长）。每次调用成为一条交给统计上传器的事件，
 * label是带上label、次数(count)或时长(duration)的JSON。调用先记在内存里，由线程池交给上传器；
 * persistEvents把还没交出的立即交出
 */
public class StatisticEventRouter {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StatisticEventRouter instance;

    /**
     * Guarded by its own monitor; each element is {event id, JSON of values}.
     */
    private final List<String[]> pending = new ArrayList<>();
    private final Gson gson = new Gson();
    private ExecutorService executorService;

    private StatisticEventRouter() { }

    public static StatisticEventRouter getInstance() {
        if (instance == null) {
            synchronized (StatisticEventRouter.class) {
                if (instance == null) {
                    instance = new StatisticEventRouter();
                }
            }
        }
        return instance;
    }

    /**
     * @param requestQueue 上传由StatisticsUploader在它自己的队列上进行，这里不用
     */
    public static void init(Context context, RequestQueue requestQueue, ExecutorService executorService) {
        getInstance().executorService = executorService;
    }

    public static void reportEvent(String event) {
        // An empty map serialises to {}, so even a bare event carries a JSON label.
        getInstance().add(event, new LinkedHashMap<String, Object>());
    }

    public static void reportLabel(String event, String label) {
        // LinkedHashMap keeps insertion order, so keys appear in the JSON in the order they are
        // put: label, then count, then duration.
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("label", label);
        getInstance().add(event, values);
    }

    public static void reportCount(String event, int amount) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("count", amount);
        getInstance().add(event, values);
    }

    public static void reportLabelCount(String event, String label, int amount) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("label", label);
        values.put("count", amount);
        getInstance().add(event, values);
    }

    public static void reportDuration(String event, String label, int amount, int ms) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("label", label);
        values.put("count", amount);
        // For example, reportDuration(e, l, 1, 250) yields label l, count 1 and duration 250.
        values.put("duration", ms);
        getInstance().add(event, values);
    }

    public static void reportDurationSimple(String event, int ms) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("duration", ms);
        getInstance().add(event, values);
    }

    /**
     * 把还记在内存里的事件立即交给上传器（在调用线程上）
     */
    public void persistEvents() {
        // Rows reach the uploader before this returns, instead of waiting for a queued task.
        handOn();
    }

    private void add(String event, LinkedHashMap<String, Object> values) {
        synchronized (pending) {
            pending.add(new String[]{event, gson.toJson(values)});
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                handOn();
            }
        });
    }

    private void handOn() {
        List<String[]> rows;
        synchronized (pending) {
            // Copy and clear inside the lock so add can go on while the uploader runs outside it.
            rows = new ArrayList<>(pending);
            pending.clear();
        }
        for (String[] row : rows) {
            StatisticsUploader.reportEvent(row[0], row[1]);
        }
    }
}
