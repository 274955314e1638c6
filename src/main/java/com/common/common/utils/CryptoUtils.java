/*
 * Encrypts and signs statistic uploads with one key, the StatisticSecret config value as UTF-8
 * bytes. AES needs 16, 24 or 32 bytes, and a non-ASCII character takes several bytes, so 16
 * characters do not always make a 16-byte key.
 */
package com.common.common.utils;

import android.util.Base64;

import com.common.common.ConfigHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 统计上传的加密与签名。密钥来自应用配置 StatisticSecret（16个字符，AES-128）
 */
public class CryptoUtils {
    private static final String KEY_CONFIG = "StatisticSecret";

    /**
     * AES/CBC/PKCS5Padding，随机IV放在密文前，整体Base64（不换行）
     */
    public static String encrypt(String data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A fresh random IV per call makes the same data encrypt differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // 20 bytes of UTF-8 data pad to 32, so out holds 48 bytes before Base64.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * 明文的HmacSHA256（同一密钥），小写十六进制
     */
    public static String sign(String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(getKey(), "HmacSHA256"));
        byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff avoids sign extension, so each byte gives two hex digits and 32 digest
            // bytes give 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] getKey() {
        return ConfigHelper.getString(KEY_CONFIG, "").getBytes(StandardCharsets.UTF_8);
    }
}
