package com.common.route.age;

import android.app.Activity;

import com.common.common.managers.ShowAgeCallBack;

/**
 * The age gate as the router serves it: asks once whether the user is above 13 and keeps the
 * choice.
 */
public interface AgeProvider {

    String getProviderVersion();

    /**
     * The online value that decides whether the dialog may show, or null.
     */
    String canShowAgeOnline();

    /**
     * True while no choice is stored.
     */
    boolean canShowBySp();

    /**
     * The stored choice: false only for "below".
     */
    boolean getAgeVaule();

    void showAge(Activity activity, String showAgeString, ShowAgeCallBack showAgeCallBack);
}
