/*
 * Converts Chinese text to simplified characters through opencc4j's ZhConverterUtil.toSimple.
 */
package com.common.sensitiveword;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * 繁简转换，由 opencc4j 完成
 */
public enum Converter {
    SIMPLIFIED;

    public String convert(String in) {
        return ZhConverterUtil.toSimple(in);
    }
}
