package com.common.common;

/**
 * 应用类型：app配置"AppType"的取值
 */
public class AppType {

    /**
     * SDK类型的应用
     */
    public static final String SDK = "sdk";
}
