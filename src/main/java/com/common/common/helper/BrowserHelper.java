package com.common.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.utils.LogUtil;

public class BrowserHelper {

    /**
     * Opens the address in the device's browser. The context may be the application, so the page
     * starts in a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("BrowserHelper", "no browser for " + url);
        }
    }
}
