/*
 * Reads from preferences whether the user has agreed to GDPR.
 */
package com.common.common.privacy;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * GDPR协议的同意状态
 */
public class GdprHelper {

    /**
     * 保存用户选择的key：1同意，0拒绝；没有保存时说明无需征求同意
     */
    private static final String CONSENT_KEY = "gdpr_consent";

    /**
     * 用户是否同意了GDPR协议；无需征求同意（没有保存选择）时视为同意
     */
    public static boolean isGdprAgreed(Context context) {
        // The default 1 makes a missing entry count as agreed; any stored value other than 1, not
        // only 0, reads as refused.
        return SharedPreferencesUtil.getInstance().getInt(context, CONSENT_KEY, 1) == 1;
    }
}
