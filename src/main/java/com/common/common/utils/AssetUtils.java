/*
 * Reports whether an asset can be opened by opening and closing it; any IOException, not-found
 * included, yields false.
 */
package com.common.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static boolean assetExists(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
