/*
 * Abstract delegate implementing ActivityListener, adding empty attach, pre-create and post-create
 * hooks for subclasses to override.
 */
package com.common.common.act.v2.base;

import android.os.Bundle;

import com.common.common.act.v2.callback.ActivityListener;

public abstract class LifecycleHooks extends ActivityDelegate implements ActivityListener {

    public void onAttachHook() {

    }

    public void onPreCreate(Bundle savedInstanceState) {

    }

    public void onPostCreate(Bundle savedInstanceState) {

    }

}
