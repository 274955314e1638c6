package com.common.common.net;

import com.common.common.ConfigHelper;

/**
 * Base URLs of the servers the SDK calls, from app config: "NetServer".
 */
public class NetConfig {

    private static final NetConfig instance = new NetConfig();

    public static NetConfig getInstance() {
        return instance;
    }

    public String getUrl(String name) {
        return ConfigHelper.getString("NetServer", "");
    }

    public String getServiceUrl(String name) {
        return getUrl(name);
    }
}
