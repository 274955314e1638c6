/*
 * Keeps, for each ad position number, a map from partner platform name to the VirIds config entry
 * for that partner, so a config can later be found by a name string. addPartnerPlat turns each
 * entry's platform id into one of three names through getPlatNameById and files the entry under
 * that name for the given position. getVirIdsByName then searches that position's map. All callers
 * share one lazily created instance, and a position returns nothing until addPartnerPlat has
 * filled it.
 */
package com.jh.adapters.reporting;

import android.text.TextUtils;

import com.jh.utils.LogUtil;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeliumReportManager {

    public static final String CHILD_NAME_CHARTBOOST = "chartboost";
    public static final String CHILD_NAME_MINTEGRAL = "mintegral";
    public static final String CHILD_NAME_GOOGLE_BIDDING = "google";
    public static final int AD_BANNER = 0;
    public static final int AD_INTERSTITIAL = 1;
    public static final int AD_VIDEO = 4;
    private static final String TAG = "HeliumReportManager";
    private static HeliumReportManager instance;
    /**
     * Outer key is the position passed by callers, inner key is the platform name; volatile covers
     * only this reference, not the plain HashMaps inside.
     */
    private volatile Map<Integer, Map<String, VirIds>> mChildConfig;

    private HeliumReportManager() {
        mChildConfig = new HashMap<>(8);
    }

    public static HeliumReportManager getInstance() {
        if (instance == null) {
            synchronized (HeliumReportManager.class) {
                if (instance == null) {
                    instance = new HeliumReportManager();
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
        // The inner map is created on the first call for a position; later calls add to it, and an
        // entry whose platform name is already present replaces the older one.
        Map<String, VirIds> virIdsMap = mChildConfig.get(bannerPosition);
        if (virIdsMap == null) {
            virIdsMap = new HashMap<>(8);
            mChildConfig.put(bannerPosition, virIdsMap);
        }

        for (VirIds virIds : list) {
            if (virIds != null) {
                String platName = getPlatNameById(virIds.getPlatformId());
                // Ids with no known name come back as an empty string and are dropped here.
                if (!TextUtils.isEmpty(platName)) {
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
            // Matching is by case-sensitive substring, so "google_banner" finds the "google"
            // entry; if several keys match, HashMap iteration order decides which is returned.
            if (name.contains(key)) {
                return map.get(key);
            }
        }
        return null;
    }


    private String getPlatNameById(int platId) {
        String platName = "";
        // Only ids 177, 709 and 789 have names; any other id leaves the empty string.
        switch (platId) {
            case 177: {
                platName = CHILD_NAME_GOOGLE_BIDDING;
            }
            break;
            case 709: {
                platName = CHILD_NAME_CHARTBOOST;
            }
            break;
            case 789: {
                platName = CHILD_NAME_MINTEGRAL;
            }
            break;
        }
        return platName;
    }


}
