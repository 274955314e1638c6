/*
 * Reads device identifiers at call time, and getDeviceId picks one of IMEI, ANDROID_ID or a random
 * id saved in shared preferences. IMEI, IMSI and serial are read only below Android 10 with
 * READ_PHONE_STATE granted; otherwise an empty string is returned. The getters that use system
 * services take the application from UserAppHelper.curApp, not from a parameter.
 */
package com.common.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.common.UserAppHelper;

import java.net.NetworkInterface;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备标识。系统不给的标识（没有权限或系统版本不允许）返回空字符串
 */
public class DeviceIdentifiers {
    /**
     * Key of the fallback id; once saved, it is reused whenever IMEI and ANDROID_ID are
     * unavailable.
     */
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * @param withImei 为true且能读到IMEI时用IMEI；否则用ANDROID_ID，两者都没有时用一个保存下来的随机id
     */
    public static String getDeviceId(boolean withImei) {
        if (withImei) {
            String imei = getImei();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        }
        // With withImei false and ANDROID_ID set, this is the result. On a device with neither,
        // the first call saves a 32-hex-character id and later calls return it.
        String androidId = getAdrid();
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String deviceId = SharedPreferencesUtil.getInstance().getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPreferencesUtil.getInstance().setString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getAdrid() {
        String androidId = Settings.Secure.getString(UserAppHelper.curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes an empty string, so callers need only an isEmpty check.
        return androidId == null ? "" : androidId;
    }

    /**
     * Android 10起普通应用读不到IMEI、IMSI和序列号
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        if (!canReadPhoneState()) {
            return "";
        }
        String imei = getTelephonyManager().getDeviceId();
        return imei == null ? "" : imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        if (!canReadPhoneState()) {
            return "";
        }
        String imsi = getTelephonyManager().getSubscriberId();
        return imsi == null ? "" : imsi;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDevsn() {
        if (!canReadPhoneState()) {
            return "";
        }
        // From Android O the serial comes from Build.getSerial; before that, from the Build.SERIAL
        // field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
    }

    /**
     * @param interfaceName 网卡名，为null时取wlan0
     */
    public static String getMac(String interfaceName) {
        try {
            // An unknown interface name, a missing hardware address or any exception all give an
            // empty string.
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName == null ? "wlan0" : interfaceName);
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Upper-case hex joined with colons: bytes 0A and 1B give 0A:1B.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * OAID只能由移动安全联盟的SDK取得，本包没有集成，所以没有
     */
    public static String getOaid() {
        return null;
    }

    public static String getOsLanguageIso(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // getLocales exists from Android N, and its first entry is the primary locale; the
        // language code is, for example, en for English.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        return locale.getLanguage();
    }

    private static boolean canReadPhoneState() {
        Context context = UserAppHelper.curApp();
        // On Android 10 and above this is false whatever the permission state.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
