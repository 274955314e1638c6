/*
 * Fetches the current announcement for this package, app version and device language through the
 * shared Volley queue and passes the parsed reply to a NetCallback. The reply reaches the callback
 * on Volley's delivery thread, and the caller decides what to do with it. Failure codes are "-1"
 * for no HTTP response, "-2" for an unparsable body, the HTTP status for an HTTP error, or the
 * server's own code.
 */
package com.common.common.announcement.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.announcement.stats.AnnouncementStatistics;
import com.common.common.net.NetConfig;
import com.common.common.utils.LogUtil;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * 公告接口
 */
public class AnnouncementApi {
    private static final String TAG = "AnnouncementApi";
    /**
     * Compared with SUCCESS_CODE.equals, so a reply with a null code counts as a failure.
     */
    private static final String SUCCESS_CODE = "0";
    private static final String ERROR_CODE_NETWORK = "-1";
    private static final String ERROR_CODE_PARSE = "-2";

    /**
     * Asks the announcement server for the announcement of this app and version. A reply whose
     * code is "0" is a good reply (tracked, then onSuccess, also when it holds no announcement);
     * another code, an unparsable body, an HTTP error or no connection go to onFailed.
     */
    public static void getInfo(Context context, final NetCallback<AnnouncementGetInfoResponse> callback) {
        // The base comes from NetConfig, which gives the "NetServer" meta-data whatever name is
        // passed; the builder percent-encodes query values, e.g. ver "1.2 beta" is sent as
        // "1.2%20beta".
        String url = Uri.parse(NetConfig.getInstance().getServiceUrl("announcement") + "/announcement/getInfo")
                .buildUpon()
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("ver", UserAppHelper.getVersionName(context))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .build().toString();
        log("getInfo---url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                log("onResponse---body:" + body);
                AnnouncementGetInfoResponse response;
                try {
                    // Gson gives null for an empty body, hence the null check below; malformed
                    // JSON throws and is reported as "-2".
                    response = new Gson().fromJson(body, AnnouncementGetInfoResponse.class);
                } catch (Exception e) {
                    callback.onFailed(ERROR_CODE_PARSE, e.toString());
                    return;
                }
                if (response == null) {
                    callback.onFailed(ERROR_CODE_PARSE, "empty body");
                } else if (!SUCCESS_CODE.equals(response.getCode())) {
                    // The server's code and message go to onFailed unchanged, so callers see the
                    // server's own error code.
                    callback.onFailed(response.getCode(), response.getMsg());
                } else {
                    AnnouncementStatistics.trackRequestSuccess();
                    callback.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // For example, a 404 reply gives code "404"; a timeout or a missing connection has
                // no networkResponse and gives "-1".
                String code = networkResponse != null ? String.valueOf(networkResponse.statusCode) : ERROR_CODE_NETWORK;
                callback.onFailed(code, error.toString());
            }
        });
        // Caching off so every call reaches the server instead of returning a stored reply from
        // Volley's cache.
        request.setShouldCache(false);
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    private static void log(String msg) {
        LogUtil.log("COM-AnnouncementManager", TAG + "-" + msg);
    }
}
