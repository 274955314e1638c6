/*
 * Lets callers finish the activity and retrieve the current Activity.
 */
package com.common.common.act.v2.callback;

import android.app.Activity;

public interface ActivityListener {

    void finishAct();

    Activity getAct();
}
