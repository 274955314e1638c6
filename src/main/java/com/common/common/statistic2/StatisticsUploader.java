/*
 * Collects analytics events in memory, moves them into a local database, and uploads them in
 * batches to a report endpoint as an encrypted, signed form POST. reportEvent builds one bean per
 * event into an in-memory map, and once a poll has run, each event also queues a task on the
 * supplied executor that moves that map into the database. A single-thread scheduled executor runs
 * UploadPollTask every 2 seconds. Each run flushes the map, picks one batch, uploads it with a
 * blocking Volley request and deletes the rows on a "0" reply. Success reschedules after the
 * online-config interval, and 15 failures reschedule after 60 seconds. init must run first; until
 * then reportEvent and onAppBackground return without doing anything.
 */
package com.common.common.statistic2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.config.OnlineConfig;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.net.NetworkUtils;
import com.common.common.utils.AdChannelInfo;
import com.common.common.utils.AppInfoHelper;
import com.common.common.utils.CryptoUtils;
import com.common.common.utils.DeviceIdentifiers;
import com.common.common.utils.InstallInfoHelper;
import com.common.common.utils.InstallTimeHelper;
import com.common.common.utils.LogUtil;
import com.common.common.utils.NamedThreadFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class StatisticsUploader {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private static volatile StatisticsUploader instance;

    private Gson gson;
    private Context context;
    private StatisticsDbManager statisticsDb;
    /**
     * Events not yet written to the database, keyed by event uuid; insertion order is kept, and
     * writers synchronize on the map itself.
     */
    private LinkedHashMap<String, StatisticsBean2> cache;
    private RequestQueue requestQueue;

    /**
     * Counts reportEvent calls since the last flush; reset by recordClick and flushCache.
     */
    private int clickCount;
    private CacheFlushTask flushTask;
    private ScheduledFuture<?> pollFuture;

    /**
     * Batches that were picked for upload but not yet sent, keyed by upid in arrival order, so
     * later polls can drain them one batch at a time.
     */
    private LinkedHashMap<String, ArrayList<StatisticsBean2>> failedCache;
    /**
     * Set to true only by UploadPollTask once the database is ready, and cleared by
     * isDatabaseReady when it is not, so events only trigger a database flush after polling has
     * started.
     */
    private boolean reportingEnabled = false;

    private ExecutorService uploadExecutor;
    private ScheduledExecutorService pollExecutor;
    private static boolean isInitialized;

    /**
     * 事件统计接口
     * @param eventId   事件id
     * @param label     事件描述
     */
    public static synchronized void reportEvent(String eventId, String label) {
        // Calls made before init return silently and the event is dropped, not cached.
        if (!isInitialized()) {
            return;
        }
        getInstance().log("触发事件统计onEvent  event_id(事件ID)/label(事件名称)：" + eventId + "/" + label);
        StatisticsBean2 bean = getInstance().createEventBean(eventId, label, getInstance().getDateString());
        // The key is the event's own uuid, so events of the same millisecond each keep their entry.
        String key = bean.getUuid();
        getInstance().putToCache(key, bean);
        // The method is static synchronized, so concurrent callers are serialised on the class
        // while adding to the cache.
        if (getInstance().reportingEnabled) {
            getInstance().initDatabase(UserAppHelper.curApp());
            getInstance().recordClick();
        }
    }

    private void initDatabase(Context context) {
        // Reopens the database only when no manager exists, which also keeps reportingEnabled
        // false until the next poll.
        if (!isDatabaseReady()) {
            openDatabase(context);
        }
    }

    private StatisticsUploader() { }

    private String getReportUrl(String path) {
        if (UserAppHelper.isDebugVersion()) {
            return NetConfig.getInstance().getUrl("oldevent") + path;
        } else {
            return NetConfig.getInstance().getUrl("oldevent") + path;
        }
    }

    private static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(UserAppHelper.curApp());
    }

    private RequestQueue getRequestQueue() {
        // When no queue was passed to init, each call builds a fresh Volley queue from the stored
        // context.
        if (requestQueue == null) {
            return Volley.newRequestQueue(context);
        } else {
            return requestQueue;
        }
    }

    private static boolean isInitialized() {
        return isInitialized;
    }

    /**
     * 初始化统计管理器
     */
    public static StatisticsUploader init(Context context, RequestQueue requestQueue,
                                          ExecutorService executorService) {
        // Stores the context, queue and executor before the flag is set, because recordClick uses
        // uploadExecutor and openDatabase needs the context.
        StatisticsUploader.getInstance().context = context;
        StatisticsUploader.getInstance().requestQueue = requestQueue;
        StatisticsUploader.getInstance().uploadExecutor = executorService;
        getInstance().openDatabase(context);
        getInstance().log("初始化完成");
        isInitialized = true;
        return getInstance();
    }

    public static StatisticsUploader getInstance() {
        if (instance == null) {
            synchronized (StatisticsUploader.class) {
                if (instance == null) {
                    instance = new StatisticsUploader();
                }
            }
        }
        return instance;
    }


    /**
     * 构造事件Bean
     */
    private StatisticsBean2 createEventBean(String eventId, String eventName, String dateString) {
        // Each bean gets its own uuid, the current millisecond timestamp, status 1 and the running
        // app version, so rows left from older installs can be told apart by ver later.
        StatisticsBean2 bean = new StatisticsBean2();
        bean.setUuid(generateUuid());
        bean.setEvent(eventId);
        bean.setLabel(eventName);
        bean.setTstamp(System.currentTimeMillis());
        bean.setDate(dateString);
        bean.setStatus(1);
        bean.setVer(getAppVersion(UserAppHelper.curApp()));
        return bean;
    }

    private void putToCache(String key, StatisticsBean2 bean) {
        // Lazy creation is not guarded by a lock; only the put itself is synchronized on the map.
        if (cache == null) {
            cache = new LinkedHashMap<String, StatisticsBean2>();
        }
        synchronized (cache){
            cache.put(key, bean);
        }
    }

    private void recordClick() {
        clickCount++;
        // The count was just incremented from 0 or more, so this branch runs on every call and
        // each event queues the single reused flush task.
        if (clickCount >= 1) {
            log("点击次数超过阈值1");
            if (flushTask == null) {
                flushTask = new CacheFlushTask();
            }
            uploadExecutor.execute(flushTask);
            clickCount = 0;
        }
    }

    private boolean isDatabaseReady() {
        // Only checks that a manager object exists; a setup failure in openDatabase still leaves a
        // non-null manager.
        if (statisticsDb == null) {
            reportingEnabled = false;
            return false;
        } else {
            return true;
        }
    }

    private void openDatabase(Context context) {
        statisticsDb = new StatisticsDbManager(context, null);
        try {
            // Any exception from setup is swallowed, so a failed setup is not reported to init or
            // to callers.
            statisticsDb.setup(statisticsDb.getWritableDatabase(), new StatisticsDao2());
        } catch (Exception e) {
        }
    }

    private void removeUploaded(List<StatisticsBean2> successList) {
        statisticsDb.deleteRecords(successList);
    }

    private RqStatisBean2 createRequestBean() {
        RqStatisBean2 bean = null;
        try {
            // Fills the device and channel fields sent with every batch; if a getter throws, the
            // bean is returned partly filled, and it is null only when the first channel lookup
            // throws.
            String channel = AppInfoHelper.getInstance().getChannel();
            bean = new RqStatisBean2();
            bean.setAdId(AppInfoHelper.getInstance().getAdId() + "");
            bean.setOriChnl(AppInfoHelper.getInstance().getOriginalChannel());
            bean.setAppId(AdChannelInfo.getInstance().getAppId());
            bean.setPkg(UserAppHelper.curApp().getPackageName());
            bean.setChnl(channel);
            bean.setDevType("1");
            bean.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
            bean.setDeviceId(DeviceIdentifiers.getDeviceId(false));
            bean.setAdrid(DeviceIdentifiers.getAdrid());
            bean.setImei(DeviceIdentifiers.getImei());
            bean.setImsi(DeviceIdentifiers.getImsi());
            bean.setDevsn(DeviceIdentifiers.getDevsn());
            bean.setMac(DeviceIdentifiers.getMac(null));
            bean.setAfid(AdChannelInfo.getAfid(UserAppHelper.curApp()));
            bean.setCamp(AdChannelInfo.getCamp(UserAppHelper.curApp()));
            bean.setSite_id(AdChannelInfo.getSiteId(UserAppHelper.curApp()));
            bean.setMedia(AdChannelInfo.getMedia(UserAppHelper.curApp()));
            bean.setFstTime(InstallTimeHelper.getInstallTime(context));
            bean.setInstallVer(InstallInfoHelper.getInstance().getInstallVersion(context));
            bean.setTimeSp(System.currentTimeMillis());
        } catch (Exception e) {
            log("构建requestBean出错，" + e.getMessage());
        }
        return bean;
    }

    /**
     * Returns 1 when online and either nothing was pending or the server replied "0"; returns -1
     * when offline or when the upload failed or threw.
     */
    private int doSync(RqStatisBean2 info) {
        boolean isOnline = isNetworkAvailable();
        int result = -1;
        // Moves cached events into the database first so the queries in loadPendingBatch can see
        // them.
        flushCache(isOnline);
        if (isOnline) {
            ArrayList<StatisticsBean2> pendingUploads = loadPendingBatch();
            if (pendingUploads != null && !pendingUploads.isEmpty()) {
                // The request uuid is the batch's upid, so a resend of the same rows goes out
                // under the same id.
                info.setUuid(pendingUploads.get(0).getUpid());
                // The version reported for the batch is that of its first row, falling back to the
                // running app version when the row has none.
                if (TextUtils.isEmpty(pendingUploads.get(0).getVer())) {
                    info.setAppVer(getAppVersion(UserAppHelper.curApp()));
                } else {
                    info.setAppVer(pendingUploads.get(0).getVer());
                }
                String oaId = DeviceIdentifiers.getOaid();
                if (oaId == null) {
                    oaId = "";
                }
                info.setOaid(oaId);
                info.setData(pendingUploads);
                try {
                    String uploadReturn = parseUploadResult(uploadToServer(info));
                    if (!"0".equals(uploadReturn)) {
                        log("同步失败");
                        return result;
                    }
                    log("上传服务器成功");
                    // Rows are deleted only after the reply parses as exactly "0"; every other
                    // outcome leaves them in the database.
                    removeUploaded(pendingUploads);
                    log("删除已同步的本地数据");
                } catch (InterruptedException e) {
                    log("同步失败，InterruptedException:" + e.getMessage());
                    // Restores the interrupt flag that future.get cleared, so the executor thread
                    // can see it.
                    Thread.currentThread().interrupt();
                    return result;
                } catch (ExecutionException e) {
                    log("同步失败，ExecutionException:" + e.getMessage());
                    return result;
                } catch (TimeoutException e) {
                    log("同步失败 TimeoutException:" + e.getMessage());
                    return result;
                } catch (Exception e) {
                    log("同步程序异常，err:" + e);
                    return result;
                }
            } else {
                log("没有要同步的数据");
            }
            result = 1;
        } else {
            log("没有网络");
        }

        return result;
    }

    /**
     * 取出一批待上传数据：依次尝试内存中上传失败的批次、本地DB中上传失败的数据、
     * 上一版本未上传的数据、本地未上传的数据
     */
    private ArrayList<StatisticsBean2> loadPendingBatch() {
        // Tries up to four sources in a fixed order and returns the first non-empty batch.
        List<StatisticsBean2> pendingUploads = new ArrayList<>();
        String upid = "";
        if (failedCache != null && !failedCache.isEmpty()) {
            // Takes the oldest upid, since LinkedHashMap keeps insertion order, and removes it
            // before upload.
            upid = (String) failedCache.keySet().toArray()[0];
            log("发现有上传不成功的缓存数据key：" + upid);
            ArrayList<StatisticsBean2> cachedBatch = failedCache.get(upid);
            failedCache.remove(upid);
            log("发现有上传不成功的缓存数据条数：" + cachedBatch.size());
            return cachedBatch;
        } else {
            // Rows returned here are grouped by upid into failedCache. Only the first group is
            // returned now; the rest are served by later polls from memory. For example, rows with
            // upids A, A, B return the two A rows and leave B cached.
            List<StatisticsBean2> statisticsBeanList = statisticsDb.queryFailedUploads(1);
            if (statisticsBeanList != null && !statisticsBeanList.isEmpty()) {
                log("查询本地DB上传不成功的数据条数：" + statisticsBeanList.size());
                if (failedCache == null) {
                    failedCache = new LinkedHashMap<>();
                }
                for (StatisticsBean2 bean : statisticsBeanList) {
                    if (TextUtils.isEmpty(upid)) {
                        upid = bean.getUpid();
                    }
                    if (failedCache.containsKey(bean.getUpid())) {
                        failedCache.get(bean.getUpid()).add(bean);
                    } else {
                        ArrayList<StatisticsBean2> dataList = new ArrayList<>();
                        dataList.add(bean);
                        failedCache.put(bean.getUpid(), dataList);
                    }
                }
                pendingUploads = failedCache.remove(upid);
            } else {

                String version = "";
                // Only rows sharing the version of the first returned row are kept. For example,
                // if the first row is 1.0 and others are 1.1, only the 1.0 rows form this batch
                // and the 1.1 rows wait for a later poll.
                List<StatisticsBean2> preVersion = statisticsDb.queryPreviousVersion(1, 100, getAppVersion(UserAppHelper.curApp()));
                if (preVersion != null && !preVersion.isEmpty()) {
                    log("发现上一版本有没有上传的数据(最大条数100)条数:" + preVersion.size());
                    for (StatisticsBean2 bean : preVersion) {
                        if (TextUtils.isEmpty(version)) {
                            version = bean.getVer();
                            log("上一版本的版本号:" + version);
                        }
                        if (bean.getVer().equals(version)) {
                            pendingUploads.add(bean);
                        }
                    }
                } else {
                    pendingUploads = statisticsDb.queryUnuploaded(1, 100);
                    log("查询本地DB未上传的数据条数(最大条数100)：" + pendingUploads.size());
                }


                if (pendingUploads != null && !pendingUploads.isEmpty()) {
                    log("最终准备上报的数据条数(最大条数100)：" + pendingUploads.size());
                    // A new upid is stamped on every row and saved back, so if this upload fails
                    // the rows can be found again and regrouped by that upid.
                    upid = generateUuid();
                    for (StatisticsBean2 bean : pendingUploads) {
                        bean.setUpid(upid);
                    }
                    statisticsDb.saveAll(pendingUploads);
                }

            }
        }
        log("准备上传的数据条数：" + pendingUploads.size());
        // Callers need an ArrayList; when the query returned another List type its items are
        // copied into a new ArrayList.
        if (pendingUploads instanceof ArrayList) {
            return (ArrayList<StatisticsBean2>) pendingUploads;
        } else {
            ArrayList<StatisticsBean2> list = new ArrayList<>();
            list.addAll(pendingUploads);
            return list;
        }
    }

    /**
     * The isOnline argument is unused; the cache is written even when offline so events survive
     * until the network returns.
     */
    private void flushCache(boolean isOnline) {
        if (cache != null && !cache.isEmpty()) {
            log("将缓存写入到本地DB cache size:" + cache.size());
            synchronized (cache) {
                // Writing and clearing under the same lock keeps reportEvent from adding an entry
                // between the save and the clear, which would lose it.
                statisticsDb.saveAll(cache.values());
                cache.clear();
            }
            clickCount = 0;
        }
    }

    /**
     * 上传数据到服务器
     */
    private String uploadToServer(RqStatisBean2 info) throws Exception {
        log("开始上传到服务器");
        // The future serves as both success and error listener; a Volley error surfaces as
        // ExecutionException from get.
        RequestFuture<String> future = RequestFuture.newFuture();

        String url = getReportUrl("/EventStatSeqRTServ/report.do");
        HashMap<String, String> paramMap = buildRequestParams(info);

        Request request = new FormStringRequest(Request.Method.POST, url, paramMap, future, future);

        request.setTag("Statistics2Thread");
        getRequestQueue().add(request);

        // Blocks the poll thread for at most 10 seconds, matching the request's own timeout in
        // FormStringRequest.
        String uploadResult = future.get(10000L, TimeUnit.MILLISECONDS);
        log("服务器返回：" + uploadResult);
        return uploadResult;
    }

    private HashMap<String, String> buildRequestParams(RqStatisBean2 info) throws Exception {
        String paramsJson = getGson().toJson(info, RqStatisBean2.class);
        log("入参json：" + paramsJson);
        // The form has three fields: statVer set to 3.1, the encrypted JSON under ENCODE_DATA, and
        // a signature computed over the plaintext JSON.
        return buildEncryptedMap(paramsJson, "3.1", "statVer");
    }

    /**
     * Success means the reply is exactly 0, surrounding white space aside. A null reply throws
     * inside the try and yields -1.
     */
    private String parseUploadResult(String responseString) {
        String code = "-1";
        try {
            if ("0".equals(responseString.trim())) {
                code = "0";
            } else {
                code = "-1";
            }
        } catch (Exception e) {
            log("同步程序异常，返回数据解析异常:" + e);
        }
        return code;
    }

    private HashMap<String, String> buildEncryptedMap(String data, String version, String versionKey) throws Exception {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(versionKey, version);
        String encrypted = CryptoUtils.encrypt(data);
        paramMap.put("ENCODE_DATA", encrypted);
        String sign = CryptoUtils.sign(data);
        paramMap.put("sign", sign);
        log("加密后：" + paramMap.toString());
        return paramMap;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private String getDateString() {
        // Builds a yyyyMMdd date in GMT+8. For example, month 3 and day 7 add 300 + 7 to
        // year*10000, so any four-digit year gives 8 digits; otherwise the formatted fallback
        // zero-pads month and day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
        int date = year * 10000 + month * 100 + monthDay;
        String dateString = date + "";
        if (dateString.length() == 8) {
            return dateString;
        } else {
            return String.format(Locale.CHINA, "%d%02d%02d", year, month, monthDay);
        }
    }

    private long getPollInterval() {
        // Defaults to 60 seconds. The online value is in seconds, so "30" gives 30000 ms, and the
        // long multiply avoids int overflow. A non-numeric value keeps the default.
        long delay = 60000L;
        String freqStr = OnlineConfig.getString("eventfreq_s");
        if (!TextUtils.isEmpty(freqStr)) {
            log("获取在线参数的轮询时间(秒)：" + freqStr);
            try {
                int freq = Integer.valueOf(freqStr);
                delay = freq * 1000L;
            } catch (Exception e) {
                log("在线参数转换失败：" + freqStr);
            }
        }
        return delay;
    }

    private String generateUuid() {
        // A 32-character hex id with the dashes removed, used both for event uuids and for batch
        // upids.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    private void schedulePoll(long delay, long rate) {
        if (pollExecutor == null) {
            // One thread runs all polls, so two UploadPollTask runs never overlap.
            pollExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("Statistics2ThreadPool"));
        }
        RqStatisBean2 bean = createRequestBean();
        if (bean == null) {
            return;
        }
        // Polling is scheduled only when an app id is known. The task gets a second, freshly built
        // request bean, and runs repeat every rate ms after the previous run ends.
        if (!TextUtils.isEmpty(bean.getAppId())) {
            UploadPollTask pollTask = new UploadPollTask(createRequestBean());
            pollFuture = pollExecutor.scheduleWithFixedDelay(pollTask, delay, rate, TimeUnit.MILLISECONDS);
        }
    }

    public void onAppBackground() {
        if (!isInitialized()) {
            return;
        }
        startPollingNow();
    }

    void startPollingNow() {
        log("应用切到后台立即上报一次");
        // cancel(false) lets a run already in progress finish but stops its later repeats, so only
        // the newly scheduled task keeps polling.
        if (pollFuture != null) {
            pollFuture.cancel(false);
        }
        schedulePoll(0, 2000L);
    }

    public String getAppVersion(Context context) {
        return UserAppHelper.getVersionName(context);
    }

    void scheduleRetryAfterFailures() {
        // Called after 15 failed runs; the next task starts 60 seconds later, then repeats every 2
        // seconds.
        log("失败了15次后，延迟：60000再次轮询");
        if (pollFuture != null) {
            pollFuture.cancel(false);
        }
        schedulePoll(60000L, 2000L);
    }

    void scheduleNextPoll() {
        // Called after a successful run, so the next task waits the online-config interval before
        // its first run.
        long interval = getPollInterval();

        log("成功后延迟：" + interval + "再次轮询");
        if (pollFuture != null) {
            pollFuture.cancel(false);
        }
        schedulePoll(interval, 2000L);
    }

    private void log(String content) {
        LogUtil.d("COM-Statistics2", content);
    }

    /**
     * Runs repeatedly until it succeeds or fails 15 times. Then it marks itself finished and
     * schedules a replacement, and later triggers return at once.
     */
    private class UploadPollTask extends TimerTask {
        boolean finished = false;
        int failureCount = 0;
        private RqStatisBean2 bean;

        public UploadPollTask(RqStatisBean2 info) {
            bean = info;
        }

        @Override
        public void run() {
            log("子线程轮询开始");
            if (finished) {
                log("子线程已结束");
                return;
            }
            // With no database the run returns without counting a failure, so polling keeps
            // retrying every 2 seconds.
            if (!isDatabaseReady()) {
                log("没有初始化");
                return;
            }
            // From here on, reportEvent also queues database flushes for each event.
            reportingEnabled = true;
            try {
                int uploadResult = doSync(bean);
                // Offline runs return -1 and count toward the 15 failures, so 15 offline polls
                // about 2 seconds apart lead to the 60-second back-off.
                if (uploadResult == 1) {
                    log("数据上报成功");
                    finished = true;
                    getInstance().scheduleNextPoll();
                } else {
                    failureCount++;
                    log("上报失败，重试次数：" + failureCount);
                    if (failureCount >= 15) {
                        log("上报失败，重试大于了要求次数：15");
                        finished = true;
                        getInstance().scheduleRetryAfterFailures();
                    }
                }
            } catch (Exception e) {
                // Catching here keeps the scheduled executor from suppressing later runs, which it
                // does when a periodic task throws.
                log("轮询程序异常：" + e.getMessage());
            }
            log("等待下一次轮询");
        }
    }

    /**
     * Does the same write-and-clear as flushCache but runs on the upload executor and leaves
     * clickCount alone.
     */
    private class CacheFlushTask implements Runnable {
        @Override
        public void run() {
            if (!isDatabaseReady()) {
                return;
            }
            if (cache != null && !cache.isEmpty()) {
                log("将缓存写入本地DB size: "+cache.size());
                synchronized (cache) {
                    statisticsDb.saveAll(cache.values());
                    cache.clear();
                }
            }
        }
    }

    /**
     * 请求服务器传参
     */
    private class FormStringRequest extends StringRequest {

        private HashMap<String, String> formParams;

        public FormStringRequest(int method, String url, HashMap<String, String> params,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            formParams = params;
            // 10-second socket timeout with zero retries and a backoff multiplier of 1, so each
            // upload is sent once and a failed attempt is handled by the next poll.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000,
                    0,
                    1.0F);
            setRetryPolicy(retryPolicy);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley encodes the returned map as the POST form body; without params it falls back
            // to the default, which is null.
            return formParams != null ? formParams : super.getParams();
        }
    }
}
