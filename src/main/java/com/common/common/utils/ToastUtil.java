/*
 * Shows a short toast with the application context from UserAppHelper.curApp, so no activity is
 * needed; the single instance is created when the class loads.
 */
package com.common.common.utils;

import android.widget.Toast;

import com.common.common.UserAppHelper;

public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void showToast(String msg) {
        Toast.makeText(UserAppHelper.curApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
