/*
 * Keeps the online parameters as one JSON object. It is read lazily from preferences on first
 * access, and replaced in memory and in preferences when a fetch succeeds, so getters see new
 * values at once and the next process start sees them too. Getters share one synchronized
 * accessor, and fetch swaps the object under the same class lock. When "remotecfg" is on
 * NetStatusReporter's white list and its filter is on, fetch also reports start, timing and
 * outcome.
 */
package com.common.common.config;

import android.os.SystemClock;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.statistic.NetStatusReporter;
import com.common.common.utils.LogUtil;
import com.common.common.utils.ResultCallback;
import com.common.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Online parameters: a JSON object fetched from the config server and kept in preferences for the next start.
 */
public class OnlineConfig {

    private static final String TAG = "COM-OnlineConfig";
    private static final String BIZ_ID = "remotecfg";
    private static final String PREF_KEY = "online_config";
    /**
     * Null until the first read; after that it is a JSONObject and never null again.
     */
    private static JSONObject params;

    private static synchronized JSONObject params() {
        if (params == null) {
            try {
                // The "{}" default means a first start with nothing saved gives empty params, so
                // getParam returns null until a fetch succeeds.
                params = new JSONObject(SharedPreferencesUtil.getInstance().getString(PREF_KEY, "{}"));
            } catch (JSONException e) {
                // A corrupt saved string gives empty params instead of throwing; that string stays
                // in preferences until a successful fetch overwrites it.
                params = new JSONObject();
            }
        }
        return params;
    }

    public static String getParam(String key) {
        // opt gives null for a missing key; a JSON null is JSONObject.NULL, not null, so it comes
        // back as the text "null", and a number 5 comes back as "5".
        Object value = params().opt(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * getString and getValue are aliases that return exactly what getParam returns.
     */
    public static String getString(String key) {
        return getParam(key);
    }

    public static String getValue(String key) {
        return getParam(key);
    }

    /**
     * Fetches the online parameters; done gets true with the new parameters in place, false when the fetch failed.
     */
    public static void fetch(final ResultCallback<Boolean> done) {
        // The base is the "NetServer" meta-data, the same whatever BIZ_ID is.
        final String url = NetConfig.getInstance().getUrl(BIZ_ID) + "/remotecfg/params?pkg=" + UserAppHelper.curApp().getPackageName();
        // A fresh id for each fetch ties its start report to the matching success, failure or
        // timeout report.
        final String entry = UUID.randomUUID().toString();
        // Decided once before the request, so the start report and the outcome report are either
        // both sent or both skipped.
        final boolean report = NetStatusReporter.getInstance().getBizIdWhiteList().contains(BIZ_ID)
                && NetStatusReporter.getInstance().isStatisticFiltered();
        // elapsedRealtime is monotonic, so wall-clock changes don't distort durations; e.g. start
        // 10000 and a reply at 10350 give 350 ms.
        final long start = SystemClock.elapsedRealtime();
        if (report) {
            NetStatusReporter.getInstance().reportStart(url, BIZ_ID, entry);
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An int holds about 24.8 days of milliseconds, far above any request time.
                int duration = (int) (SystemClock.elapsedRealtime() - start);
                try {
                    JSONObject fetched = new JSONObject(response);
                    synchronized (OnlineConfig.class) {
                        // Swapped under the class lock that params() uses, so a reader sees either
                        // the old object or the whole new one.
                        params = fetched;
                    }
                    // Only text that parsed is saved, so a body rejected here never reaches
                    // preferences.
                    SharedPreferencesUtil.getInstance().setString(PREF_KEY, response);
                } catch (JSONException e) {
                    LogUtil.log(TAG, "bad online config: " + e.getMessage());
                    if (report) {
                        NetStatusReporter.getInstance().reportDefaultFail(url, BIZ_ID, "bad json: " + e.getMessage(), entry, duration);
                    }
                    // On bad JSON the previous params stay in use and in preferences.
                    done.onResult(false);
                    return;
                }
                if (report) {
                    NetStatusReporter.getInstance().reportSuccess(url, BIZ_ID, entry, duration);
                }
                done.onResult(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int duration = (int) (SystemClock.elapsedRealtime() - start);
                LogUtil.log(TAG, "online config failed: " + error);
                NetworkResponse response = error.networkResponse;
                if (report) {
                    // Timeouts are checked first; other errors that carry a reply report its
                    // status and body, and the rest, e.g. no connection, report the error text.
                    if (error instanceof TimeoutError) {
                        NetStatusReporter.getInstance().reportTimeout(url, BIZ_ID, entry, duration);
                    } else if (response != null) {
                        NetStatusReporter.getInstance().reportStatusCode(url, BIZ_ID, String.valueOf(response.statusCode),
                                new String(response.data), entry, duration);
                    } else {
                        NetStatusReporter.getInstance().reportDefaultFail(url, BIZ_ID, String.valueOf(error), entry, duration);
                    }
                }
                // Each failure path ends in done(false), so the caller always gets one result per
                // fetch.
                done.onResult(false);
            }
        });
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }
}
