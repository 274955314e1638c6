package com.common.common.utils;

import com.common.common.ConfigHelper;

public class RegionUtils {

    /**
     * An app published abroad: app config AppLocation is 1.
     */
    public static boolean isForeign() {
        return ConfigHelper.getInt("AppLocation", 0) == 1;
    }
}
