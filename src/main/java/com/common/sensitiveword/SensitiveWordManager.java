/*
 * Static entry point that owns one shared SensitiveWordFilter and keeps its word list current.
 * init chooses the version (the bundled default or the higher stored one) and builds the tree on
 * the app thread pool. Ten seconds later it runs checkForUpdate, which reads a version number from
 * the online-config file URL. When that version is newer, the file is downloaded, saved to private
 * storage, and its version is recorded in shared preferences before the filter reloads.
 * findSensitiveWords matches locally, while getSensitiveWordByUrl asks a remote service and falls
 * back to local matching; both hand comma-joined results to the caller.
 */
package com.common.sensitiveword;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.utils.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 敏感词工具类
 */

public class SensitiveWordManager {

    // 代码中写的默认文件版本
    public static String defaultVersion = "2.4";
    /**
     * Shared-preferences key that holds the version of the last successfully saved download. init
     * and checkForUpdate read it.
     */
    public static String SHARE_PREF_KEY = "key_sensit_word";

    /**
     * Decodes every response body as UTF-8. If decoding throws, a null body is still delivered as
     * a success.
     */
    public static class Utf8StringRequest extends StringRequest {
        public Utf8StringRequest(int method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                parsed = new String(response.data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                parsed = null;
            }
            return Response.success(parsed,
                    HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * The single filter used by all static methods. It is null until init runs; while it is null,
     * findSensitiveWords returns null and a finished download reloads nothing.
     */
    private static SensitiveWordFilter wordFilter;

    /**
     * 下载敏感词文件
     *
     * @param ver        版本
     * @param finalPath 下载链接
     */
    private static void downloadWords(final String ver, String finalPath) {
        RequestQueue requestQueue = VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
        Request<String> request = new Utf8StringRequest(Request.Method.GET, finalPath, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                log("下载完成：" + response);

                // Saving the file and rebuilding the tree run on the thread pool, not inside the
                // Volley response callback.
                UserAppHelper.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            log("开始保存文件");
                            saveWordFile(WORD_FILE_NAME, response);
                            // The version is stored only after the write succeeds. A failed save
                            // leaves the old version in place, so the next check downloads again.
                            UserAppHelper.setSharePrefParamValue(SHARE_PREF_KEY, ver);
                            if (wordFilter != null) {
                                // Unless ver equals defaultVersion, WordTreeBuilder reads this
                                // saved file rather than the bundled asset.
                                wordFilter.updateWordLibrary(ver, getWordFilePath());
                            }
                        } catch (IOException e) {
                            log("保存文件报错");
                            e.printStackTrace();
                        }
                    }
                });


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log("下载报错了");
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
        // Both requests here use the same tag, so the queue can cancel them together.
        request.setTag("SensitiverWordThread");
        requestQueue.add(request);
    }


    /**
     * 通过url获取敏感词
     * keyword：需要进行过滤的字符串
     *
     * @param keyword
     * @param callback
     */
    public static void getSensitiveWordByUrl(final String keyword, final ResultCallback<String> callback) {
        // POSTs the keyword and passes the callback a comma-joined word list. A non-200 code,
        // unparseable JSON or a network error falls back to local findSensitiveWords.
        String obtainUrl = NetConfig.getInstance().getServiceUrl("bestword") + "/api/v1/findAllWord";

        log("getSensitiveWordByUrl：" + obtainUrl);
        RequestQueue requestQueue = VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
        Request<String> request = new StringRequest(Request.Method.POST, obtainUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log("通过接口获取敏感词：" + response);
                Set<String> words = new HashSet<>();
                try {
                    JSONObject json = new JSONObject(response);
                    String words_st;
                    int code = json.getInt("code");
                    // Only code 200 uses the server's result array. Any other code uses local
                    // matching.
                    if (code == 200) {
                        JSONArray array = json.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            words.add(array.getString(i));
                        }
                        words_st = joinWords(words);
                    } else {
                        log("通过接口获取敏感词失败：" + json.getString("msg"));
                        //采用规则获取敏感词
                        words = findSensitiveWords(keyword);
                        words_st = joinWords(words);
                    }
                    // The callback can receive null, because joinWords returns null for an empty
                    // or null set.
                    callback.onResult(words_st);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This also covers a response that lacks the code, result or msg field.
                    callback.onResult(joinWords(findSensitiveWords(keyword)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log("获取敏感词接口失败...>" + error);
                if (error != null) {
                    error.printStackTrace();
                }
                Set<String> words = findSensitiveWords(keyword);
                callback.onResult(joinWords(words));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // Volley sends these params form-encoded in the POST body.
                params.put("keyword", keyword);
                return params;
            }


            // Uses the same UTF-8 decoding as Utf8StringRequest.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    parsed = null;
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setTag("SensitiverWordThread");
        requestQueue.add(request);
    }

    /**
     * Both saveWordFile and getWordFilePath use this name, so downloads are written to and read
     * from the same file.
     */
    public static String WORD_FILE_NAME = "SensitiveWord.txt";

    /**
     * 保存敏感词文件
     *
     * @param fileName 文件名
     * @param content  保存的文件内容
     * @throws IOException
     */
    private static void saveWordFile(String fileName, String content) throws IOException {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE overwrites the previous file instead of appending to it.
            out = UserAppHelper.curApp().openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(content.getBytes());
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }


    public static String LOG_TAG = "COM-SensitiveWord";

    public static void log(String s) {
        UserAppHelper.LogD(LOG_TAG, s);
    }


    /***
     * 检查获取敏感词
     *
     * @param str
     * @return
     */
    public static Set<String> findSensitiveWords(String str) {
        // Strips the configured characters, then runs a minimum-length match. Returns null if init
        // has not created the filter yet.
        log("检查获取敏感词：" + str);
        /**
         * 0.去除系统不允许的特殊字符
         */
        String allowChar = BaseActivityHelper.getOnlineConfigParams("sensitiveWordFilter");

        if (TextUtils.isEmpty(allowChar)) {
            // Each character of allowChar goes inside a regex character class. With the default,
            // "a b&c" becomes "abc" before matching.
            allowChar = " &";//默认特殊字符
        }
        try {
            // A config value that does not form a valid pattern throws here; the exception is
            // caught and str is left unchanged.
            str = str.replaceAll("([" + allowChar + "])", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("替换特殊字符后检查获取敏感词：" + str);

        long time = System.currentTimeMillis();
        if (wordFilter != null) {
            /**
             * 1.获取敏感词
             */
            Set<String> words = wordFilter.findWords(str, SensitiveWordFilter.MATCH_TYPE);
            log("匹配到敏感词：" + words.toString());

            log("用时毫秒:" + (System.currentTimeMillis() - time));
            return words;
        }
        return null;
    }



    /**
     * 检查更新
     */
    public static void checkForUpdate() {
        log("检查敏感词新配置");
        /**
         * 1.获取本地版本
         */
        String ver = UserAppHelper.getSharePrefParamValue(SHARE_PREF_KEY, defaultVersion);
        log("本地版本：" + ver);
        /**
         * 2.请求服务器接口/网络配置
         */
        String finalPath = com.common.common.config.OnlineConfig.getParam("minganciku");
        log("在线参数url：" + finalPath);
        // With no URL configured, no update check is made.
        if (!TextUtils.isEmpty(finalPath)) {
            try {
                // The group also takes one non-slash character before the digits, so Float.valueOf
                // below only parses an all-numeric file name. For example, .../2.6.txt yields
                // "2.6", but .../v2.6.txt yields "v2.6", which throws, is caught, and skips the
                // update.
                String pattern = "([^/][0-9.]+)\\.txt$";
                Pattern r = Pattern.compile(pattern);

                // 现在创建 matcher 对象
                Matcher m = r.matcher(finalPath);
                String version = "";
                // The $ anchor allows at most one match, at the end of the URL.
                while (m.find()) {
                    version = m.group(1);
                }
                if (!TextUtils.isEmpty(version)) { //检查是否有版本号
                    // Versions compare as floats, so "2.10" counts as lower than "2.4".
                    float localVer = Float.valueOf(ver);
                    float curVer = Float.valueOf(version);
                    log("服务器版本：" + version);
                    if (curVer > localVer) {
                        /**
                         * 3.根据版本是否需要更新
                         */
                        /**
                         * 4需要更新，下载，替换
                         */
                        log("需要处理：" + localVer);
                        // The whole URL is downloaded. The parsed version is what gets stored once
                        // the file is saved.
                        downloadWords(version, finalPath);
                    } else {
                        log("不需要处理");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The bundled word list, read by WordTreeBuilder when the requested version equals
     * defaultVersion.
     */
    public static String ASSET_WORD_FILE = "jfwords.txt";


    /**
     * Returns the private-storage path whether or not the file exists yet.
     */
    private static String getWordFilePath() {
        File f = UserAppHelper.curApp().getFileStreamPath(WORD_FILE_NAME);
        if (f != null) {
            return f.getPath();
        }
        return "";
    }

    /**
     * 将敏感词用逗号拼接成字符串
     *
     * @param words
     * @return
     */
    private static String joinWords(Set<String> words) {
        // Returns null, not an empty string, for a null or empty set. Otherwise the words are
        // joined in set iteration order, so {a, b} gives "a,b".
        String str = null;
        if (words != null && !words.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            Iterator<String> iterator = words.iterator();
            while (iterator.hasNext()) {
                String word = iterator.next();
                buffer.append(word).append(",");
            }
            str = buffer.toString();
            // Drops the comma that follows the last word.
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    /**
     * Set only by init, and passed to the tree load when it runs.
     */
    private static String currentVersion;

    static String getCurrentVersion() {
        return SensitiveWordManager.currentVersion;
    }

    /**
     * 初始化
     */
    public synchronized static void init() {
        // Being synchronized, concurrent init calls cannot interleave their updates to
        // currentVersion and wordFilter.
        log("开始初始化");
        currentVersion = defaultVersion;//初始默认版本
        //默认版本使用自带的文件jfwords.txt，先获取本地缓存的版本。
        String ver = UserAppHelper.getSharePrefParamValue(SHARE_PREF_KEY, defaultVersion);
        try {
            // Keeps the higher of the bundled and stored versions. A stored 2.0 gives 2.4 (the
            // asset), and a stored 2.6 gives 2.6 (the downloaded file). An unparseable stored
            // value leaves the default.
            float localVer = Float.valueOf(ver);
            float assetVer = Float.valueOf(defaultVersion);

            if (assetVer > localVer) {
                currentVersion = defaultVersion;
            } else {
                currentVersion = ver;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 2.缓存的词库文件路径
         */
        final String wordFilePath = getWordFilePath();
        /**
         * 3.构建匹配树
         */
        if (wordFilter == null) {
            // Repeated init calls reuse the existing filter and only reload its tree.
            wordFilter = new SensitiveWordFilter();
        }
        // The tree builds on the thread pool. On the first run the filter has no tree until this
        // finishes, so findWords returns an empty set meanwhile.
        UserAppHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                wordFilter.loadWordLibrary(getCurrentVersion(), wordFilePath);
            }
        });

        /**
         * 4.检查更新
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs ten seconds later on the thread that called init. new Handler() requires
                // that thread to have a Looper.
                checkForUpdate();
            }
        }, 10 * 1000);

        log("初始化结束");
    }
}
