/*
 * Reports the lifecycle of network requests (start, success, fail) as req_statistic_info events
 * through StatisticHelper, using one eagerly created singleton. Each public report method checks
 * that its arguments are non-empty before reportStatus builds the property map. When the business
 * id is remotecfg, it also sends a config_net_status_* event flagged for attribution to platform
 * 4. Two lazily computed values are cached on first call and not reset anywhere here: a sampling
 * decision and a business-id whitelist read from online config.
 */
package com.common.common.statistic;

import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.LogUtil;
import com.common.common.utils.ValueParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

//网络状态上报
public class NetStatusReporter {

    static String  TAG = "RequestStatisticHelper";

    private static final NetStatusReporter INSTANCE = new NetStatusReporter();

    private NetStatusReporter(){
    }

    /**
     * Static, so it is shared by all callers; getBizIdWhiteList builds it once.
     */
    private static List<String> bizIdWhiteList = null;

    /**
     * 按比例抽样的结果，首次调用时计算
     */
    private Boolean statisticFilter = null;

    /**
     * Keeps at most the first 200 characters, so a 350-character host becomes its first 200; null
     * passes through unchanged.
     */
    private String truncate(String origin) {
        if (origin == null) return null;
        return origin.substring(0, Math.min(origin.length(), 200));
    }

    public static NetStatusReporter getInstance() {
        return INSTANCE;
    }

    // 网络状态上报
    private void reportStatus(String host, String bizId, String errorType, String errorMsg, String uuid, String status, int duration) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("host", truncate(host));
        properties.put("bizid", bizId);
        properties.put("uuid", uuid);
        properties.put("request_status", status);

        // Start events carry no duration; success and fail add _duration_ms, and only fail adds
        // errortype and errormsg, the latter truncated.
        if (!"start".equals(status)) {
            properties.put("_duration_ms", duration);
        }

        if ("fail".equals(status)) {
            properties.put("errortype",errorType);
            properties.put("errormsg", truncate(errorMsg));
        }
        // Platform 1 makes dispatchEvent save the map to local storage; no att key is set, so this
        // is not an attribution event.
        StatisticHelper.reportEventMap("req_statistic_info", properties, 1);
    }

    public void reportStatusCode(String url, String bizId, String stateCode, String errorMsg, String uuid, int duration) {
        // The error type is built from the code, so stateCode 404 gives status_code_404; the uuid
        // argument is passed on as entry.
        this.reportFail(url, bizId, "status_code_" + stateCode, errorMsg, uuid, duration);
    }

    public void reportDefaultFail(String url, String bizId, String errorMsg, String entry, int duration) {
        this.reportFail(url, bizId, "default", errorMsg, entry, duration);
    }

    public void reportTimeout(String url,String bizId,String entry,int duration)
    {
        this.reportFail(url,bizId,"timeout","request timeout",entry,duration);
    }

    public void reportSuccess(String url,String bizId,String entry,int duration)
    {
        // Skipped when url, bizId or entry is empty, while the remotecfg event below is sent
        // regardless.
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(entry)) {
            reportStatus(url, bizId, "", "", entry, "success",duration);
        }

        // reportEventMap strips the att flag and uses it to turn on attribution dispatch; platform
        // 4 routes the event to Firebase.
        if ("remotecfg".equals(bizId)){
            HashMap<String, Object> props = new HashMap<String, Object>();
            props.put("att", true);
            StatisticHelper.reportEventMap("config_net_status_success", props, 4);
        }
    }

    public void reportStart(String url,String bizId,String entry)
    {
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(entry)) {
            reportStatus(url, bizId, "", "", entry, "start",0);
        }

        if ("remotecfg".equals(bizId)){
            HashMap<String, Object> props = new HashMap<String, Object>();
            props.put("att", true);
            StatisticHelper.reportEventMap("config_net_status_start", props, 4);
        }
    }

    public boolean isStatisticFiltered() {
        if (statisticFilter == null) {
            // Computed once and cached. The ratio falls back to 20 through ValueParser, and a
            // ratio of 0 turns filtering off. Otherwise the result is true only when mRatio is at
            // or below the ratio: mRatio 15 with ratio 20 gives true, while mRatio 35 gives false.
            int mRatio = StatisticConfigHelper.getInstance().getRandomRatio();
            int statisticRatio = ValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("net_status_statistic_filter"), 20);

            LogUtil.logInfo("statisticRatio,mRatio:"+mRatio+",statisticRatio:"+statisticRatio);
            if (statisticRatio == 0) {
                statisticFilter = false;
            } else if (mRatio > statisticRatio) {
                statisticFilter = false;
            }else{
                statisticFilter = true;
            }
            if (statisticFilter)
            {
                LogUtil.log(TAG , "statisticFilter = TRUE");
            }else{
                LogUtil.log(TAG , "statisticFilter = FALSE");
            }
        }
        return statisticFilter;
    }

    public void reportFail(String host, String biz_id, String errortype, String errmsg, String entry, int duration) {
        // Unlike success and start, entry may be empty here, but errortype and errmsg must be
        // non-empty.
        if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(biz_id) && !TextUtils.isEmpty(errortype) && !TextUtils.isEmpty(errmsg))  {
            reportStatus(host, biz_id, errortype, errmsg, entry, "fail",duration);
        }
        if ("remotecfg".equals(biz_id)){
            HashMap<String, Object> props = new HashMap<String, Object>();
            props.put("att", true);
            StatisticHelper.reportEventMap("config_net_status_fail", props, 4);
        }
    }

    public List<String> getBizIdWhiteList() {
        if (bizIdWhiteList == null) {
            String bizIdList = BaseActivityHelper.getOnlineConfigParams("net_status_biz_filter");
            // Falls back to remotecfg alone when the online value is empty.
            if (TextUtils.isEmpty(bizIdList)) {
                bizIdList = "remotecfg";
            }
            LogUtil.log(TAG,"Current Fetch statisticBizId = "+bizIdList);
            if (TextUtils.isEmpty(bizIdList)) {
                bizIdWhiteList = new ArrayList<String>();
            } else {
                // Splits on commas without trimming, so a value of "a, b" yields "a" and " b".
                String[] bizIdArray = bizIdList.split(",");
                bizIdWhiteList = new ArrayList<String>(Arrays.asList(bizIdArray));
            }
            if (LogUtil.isDebug()) {
                StringBuilder sb = new StringBuilder();
                for( String biz:bizIdWhiteList ) {
                    sb.append(biz).append(", ");
                }
                LogUtil.log(TAG,"Current Fetch bizIdWhiteList = "+sb.toString());
            }
        }

        return bizIdWhiteList;
    }
}
