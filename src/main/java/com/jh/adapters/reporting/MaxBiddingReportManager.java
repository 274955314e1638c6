/*
 * Keeps, for each ad position number, a map from partner platform name to its VirIds config entry,
 * and looks entries up by a name string. addPartnerPlat keeps only entries whose platform id
 * getPlatNameById recognises, storing each under that name for the given position. getVirIdsByName
 * returns an entry whose key appears inside the given name. One shared, lazily created instance
 * holds all positions, so lookups work only after addPartnerPlat has run for that position.
 */
package com.jh.adapters.reporting;

import android.text.TextUtils;

import com.jh.utils.LogUtil;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxBiddingReportManager {

    public static final String CHILD_NAME_GOOGLE_BIDDING = "Google";
    public static final int AD_BANNER = 0;
    public static final int AD_INTERSTITIAL = 1;
    public static final int AD_VIDEO = 4;
    private static final String TAG = "MaxBiddingReportManager";
    private static MaxBiddingReportManager instance;
    /**
     * Outer key is the caller's position; inner key is the platform name, each name holding at
     * most one entry.
     */
    private volatile Map<Integer, Map<String, VirIds>> mChildConfig;

    private MaxBiddingReportManager() {
        mChildConfig = new HashMap<>(8);
    }

    public static MaxBiddingReportManager getInstance() {
        if (instance == null) {
            synchronized (MaxBiddingReportManager.class) {
                if (instance == null) {
                    instance = new MaxBiddingReportManager();
                }
            }
        }
        return instance;
    }

    private void log(String content) {
        LogUtil.LogDByDebug(TAG + "-" + content);
    }

    public void addPartnerPlat(List<VirIds> list, int bannerPosition) {
        if (list == null) {
            return;
        }
        Map<String, VirIds> virIdsMap = mChildConfig.get(bannerPosition);
        if (virIdsMap == null) {
            virIdsMap = new HashMap<>(8);
            // Stored before the loop, so even a list with no recognised ids leaves an empty map
            // for the position.
            mChildConfig.put(bannerPosition, virIdsMap);
        }

        for (VirIds virIds : list) {
            if (virIds != null) {

                String platName = getPlatNameById(virIds.getPlatformId());
                if (!TextUtils.isEmpty(platName)) {
                    log("addPartnerPlat platName " + platName + " virIds " + virIds.getVirId());
                    virIdsMap.put(platName, virIds);
                }
            }
        }
    }

    public VirIds getVirIdsByName(String name, int bannerPosition) {
        Map<String, VirIds> map = mChildConfig.get(bannerPosition);
        if (map == null || TextUtils.isEmpty(name)) {
            return null;
        }
        for (String key : map.keySet()) {
            // The test is a case-sensitive substring check, so "GoogleBidding" matches the
            // "Google" key but "google" does not.
            if (name.contains(key)) {
                return map.get(key);
            }
        }
        return null;
    }


    private String getPlatNameById(int platId) {
        String platName = "";
        switch (platId) {

            // Id 177 is the only recognised id; all others return the empty string and are
            // skipped.
            case 177: {
                platName = CHILD_NAME_GOOGLE_BIDDING;
            }
            break;
        }
        return platName;
    }


}
