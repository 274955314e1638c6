/*
 * Abstract activity base combining delegate dispatch with ActivityProvider; doFinish forwards to
 * the delegate only while finishing is false.
 */
package com.common.common.act.v2.base;

import com.common.common.act.v2.callback.ActivityProvider;

public abstract class ActivityBase extends ActivityDelegate implements ActivityProvider {

    private boolean finishing = false;

    @Override
    public void doFinish() {
        if (!finishing) {
            super.doFinish();
        }
    }
}
