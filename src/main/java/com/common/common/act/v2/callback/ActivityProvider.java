/*
 * Exposes the current Activity to callers through a single getter.
 */
package com.common.common.act.v2.callback;

import android.app.Activity;

public interface ActivityProvider {

    Activity getAct();
}
