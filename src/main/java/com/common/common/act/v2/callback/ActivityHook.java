package com.common.common.act.v2.callback;

/**
 * Marker type handed to ActivityDelegate#registerHook.
 */
public interface ActivityHook {

}
