/*
 * Turns loosely typed values into strings, ints and booleans. Each method checks the value's real
 * type first, then falls back to its text, and returns the caller's default for null or text it
 * can't read.
 */
package com.common.common.utils;

/**
 * Reads loosely typed values (config, online parameters, event props); null or unparsable gives the default.
 */
public class ValueParser {

    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int parseInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // Numbers are cut by intValue, so 3.9 gives 3 and a long beyond int range wraps.
            return ((Number) value).intValue();
        }
        try {
            // Other values are read as trimmed text: " 42 " gives 42, while "4.2" or "abc" give
            // the default.
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // null becomes empty text, which matches neither list below and so gives the default.
        String text = value == null ? "" : String.valueOf(value).trim();
        // Only "true" or "false" in any case, and "1" or "0", count; "yes" gives the default.
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }
}
