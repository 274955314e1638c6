/*
 * Exposes one static call that passes text through Converter.SIMPLIFIED and returns the result.
 */
package com.common.sensitiveword;

/**
 * 繁体汉字转换为简体
 */
public class ChineseSimplifier {

    public static String simplify(String str) {
        return Converter.SIMPLIFIED.convert(str);
    }
}
