/*
 * Routes each activity lifecycle, input and result event through a stored callback: the matching
 * setter or on-method saves the callback in a field and immediately calls the dispatch method,
 * which runs it and adds shared work such as restoring or saving app info and notifying the helper
 * classes. Subclasses can override dispatch methods to add behaviour around the callback. The
 * callback fields are assigned only by those setters, so a dispatch method called before its
 * setter has run dereferences null. The activity is looked up from ActLifecycleManager rather than
 * held here.
 */
package com.common.common.act.v2.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActLifecycleManager;
import com.common.common.act.v2.callback.ActivityHook;
import com.common.common.act.v2.callback.ResultCallback;

/**
 * @Description 用来存放功能回调，相当于其他组件
 */
public abstract class ActivityDelegate {
    /**
     * Created by initActivityHelper during initialize, so it stays null until dispatchCreate has
     * run.
     */
    protected BaseActivityHelper activityHelper = null;
    /**
     * Set to true by the first dispatchResume and not reset anywhere in this class, so it records
     * that at least one resume happened.
     */
    protected boolean resumed = false;

    /**
     * Each field holds only the latest callback passed to its setter; a new call replaces it
     * before dispatching.
     */
    private ResultCallback<Object> createCallback;
    private ResultCallback<Object> activityResultCallback;
    private ResultCallback<Object> intentCallback;
    private ResultCallback<Object> newIntentCallback;
    private ResultCallback<Object> focusCallback;
    private ResultCallback<Object> restoreCallback;
    private ResultCallback<Object> pauseCallback;
    private ResultCallback<Object> restartCallback;
    private ResultCallback<Object> resumeCallback;
    private ResultCallback<Object> requestCallback;
    private ResultCallback<Object> configChangeCallback;
    private ResultCallback<Object> destroyCallback;
    private ResultCallback<Object> saveStateCallback;
    private ResultCallback<Object> startCallback;
    private ResultCallback<Object> stopCallback;

    /**
     * Input callbacks return Boolean, which the dispatch methods hand back as the handled result;
     * a null Boolean would fail on unboxing.
     */
    private ResultCallback<Boolean> keyUpCallback;
    private ResultCallback<Boolean> keyDownCallback;
    private ResultCallback<Boolean> touchCallback;

    private ResultCallback<Boolean> touchEventCallback;
    private ResultCallback<Boolean> genericTouchCallback;
    private ResultCallback<Object> permissionCallback;


    /**
     * Looks the activity up from the ActLifecycleManager singleton on every call instead of
     * keeping a reference.
     */
    public Activity getAct() {
        return ActLifecycleManager.getInstance().getActivity();
    }

    /**
     * Runs the subclass hook first, so onInitialize executes before activityHelper exists.
     */
    protected void initialize() {
        onInitialize();
        initActivityHelper();
    }

    public void finishAct() {
        doFinish();
    }

    // ############################   接收执行   ################################

    public void onInitialize() {
    }

    /**
     * Empty in this class; hooks passed here are ignored unless a subclass overrides it.
     */
    public void registerHook(ActivityHook hook) {
    }


    // ############################   直接执行   ################################

    public void dispatchCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so app info is restored before
        // the create callback runs.
        if (null != savedInstanceState) {
            UserAppHelper.getInstance().restoreAppInfo();
        }
        createCallback.get();
        // Runs after the create callback, so activityHelper is built only once that callback
        // returns.
        initialize();
    }

    protected void dispatchRestoreState(Bundle savedInstanceState) {
        // Unlike dispatchCreate, restores app info unconditionally and only after the callback.
        restoreCallback.get();
        UserAppHelper.getInstance().restoreAppInfo();
    }

    protected void dispatchSaveBundle(Bundle outState) {
        // Runs the callback stored by setBundleSaveCallback; outState itself is not read here.
        intentCallback.get();
    }

    protected void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultCallback.get();
    }

    protected void dispatchPause() {
        pauseCallback.get();
        BaseActivityHelper.onPause(getAct());
    }

    protected void dispatchStop() {
        // App info is saved before the stop callback runs, the reverse of the order used for
        // pause.
        UserAppHelper.getInstance().saveAppInfo();
        stopCallback.get();
    }

    public void dispatchSave() {
        saveStateCallback.get();
    }

    protected void dispatchStart() {
        startCallback.get();
    }

    protected void dispatchRestart() {
        restartCallback.get();
    }

    public void dispatchRequest(int requestCode) {
        requestCallback.get();
    }

    public void dispatchConfigChange(@NonNull Configuration newConfig) {
        configChangeCallback.get();
    }

    public void dispatchDestroy() {
        destroyCallback.get();
    }

    protected void dispatchNewIntent(Intent intent) {
        newIntentCallback.get();
    }

    /**
     * Returns the callback's Boolean as-is; keyCode and event are not read here, so overrides must
     * inspect them.
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return keyDownCallback.get();
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        return keyUpCallback.get();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return touchEventCallback.get();
    }

    public boolean dispatchTouch(MotionEvent event) {
        return touchCallback.get();
    }

    public boolean dispatchGenericTouch(MotionEvent event) {
        return genericTouchCallback.get();
    }

    protected void dispatchResume() {
        resumeCallback.get();
        // Both helpers are notified after the callback on every resume; only markResumed is
        // limited to the first.
        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());
        if (!resumed) {
            markResumed();
        }
    }

    public void dispatchFocus() {
        focusCallback.get();
    }

    // ############################   回调 管理   ################################

    public void setNewIntentCallback(Intent intent, ResultCallback<Object> newIntentCallback) {
        // Every setter follows this pattern: store the callback, then dispatch at once, so the
        // dispatch method reads the value just stored.
        this.newIntentCallback = newIntentCallback;
        dispatchNewIntent(intent);
    }

    public void setDestroyCallback(ResultCallback<Object> destroyCallback) {
        this.destroyCallback = destroyCallback;
        dispatchDestroy();
    }

    public void setConfigChangeCallback(@NonNull Configuration newConfig, ResultCallback<Object> configChangeCallback) {
        this.configChangeCallback = configChangeCallback;
        dispatchConfigChange(newConfig);
    }

    public void setRequestCallback(int requestCode, ResultCallback<Object> requestCallback) {
        this.requestCallback = requestCallback;
        dispatchRequest(requestCode);
    }

    public void setRestartCallback(ResultCallback<Object> restartCallback) {
        this.restartCallback = restartCallback;
        dispatchRestart();
    }


    public void setStartCallback(ResultCallback<Object> startCallback) {
        this.startCallback = startCallback;
        dispatchStart();
    }

    public void setSaveStateCallback(ResultCallback<Object> saveStateCallback) {
        this.saveStateCallback = saveStateCallback;
        dispatchSave();
    }

    public void setStopCallback(ResultCallback<Object> stopCallback) {
        this.stopCallback = stopCallback;
        dispatchStop();
    }

    public void setPauseCallback(ResultCallback<Object> pauseCallback) {
        this.pauseCallback = pauseCallback;
        dispatchPause();
    }

    public void setResumeCallback(ResultCallback<Object> resumeCallback) {
        this.resumeCallback = resumeCallback;
        dispatchResume();
    }

    public void setRestoreCallback(Bundle savedInstanceState, ResultCallback<Object> restoreCallback) {
        this.restoreCallback = restoreCallback;
        dispatchRestoreState(savedInstanceState);
    }

    public void setFocusCallback(ResultCallback<Object> focusCallback) {
        this.focusCallback = focusCallback;
        dispatchFocus();
    }

    public void setBundleSaveCallback(Bundle outState, ResultCallback<Object> intentCallback) {
        this.intentCallback = intentCallback;
        dispatchSaveBundle(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ResultCallback<Object> activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
        dispatchActivityResult(requestCode, resultCode, data);

    }

    /**
     * Entry point for creation: stores the callback and runs dispatchCreate, which in turn
     * triggers initialize.
     */
    public void onCreate(Bundle savedInstanceState, ResultCallback<Object> createCallback) {
        this.createCallback = createCallback;
        dispatchCreate(savedInstanceState);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, ResultCallback<Boolean> keyDownCallback) {
        this.keyDownCallback = keyDownCallback;
        return dispatchKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, ResultCallback<Boolean> keyUpCallback) {
        this.keyUpCallback = keyUpCallback;
        return dispatchKeyUp(keyCode, event);
    }

    /**
     * Stores touchCallback, not touchEventCallback; the latter is set only through
     * setTouchEventCallback.
     */
    public boolean onTouchEvent(MotionEvent ev, ResultCallback<Boolean> touchCallback) {
        this.touchCallback = touchCallback;
        return dispatchTouch(ev);
    }

    public void markResumed() {
        resumed = true;
    }


    public boolean setTouchEventCallback(MotionEvent ev, ResultCallback<Boolean> touchEventCallback) {
        this.touchEventCallback = touchEventCallback;
        return dispatchTouchEvent(ev);
    }

    public boolean setGenericTouchCallback(MotionEvent event, ResultCallback<Boolean> genericTouchCallback) {
        this.genericTouchCallback = genericTouchCallback;
        return dispatchGenericTouch(event);
    }

    /**
     * Runtime permission result
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Throws NullPointerException if called directly before setPermissionCallback has stored a
        // callback.
        permissionCallback.get();
    }

    public void setPermissionCallback(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ResultCallback<Object> permissionCallback) {
        this.permissionCallback = permissionCallback;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    // ############################   直接调用函数   ################################

    public void initActivityHelper() {
        // Each call replaces any earlier helper with a fresh one, initialized with the activity
        // getAct resolves.
        activityHelper = new BaseActivityHelper();
        activityHelper.init(getAct());
    }

    public void doFinish() {
        // Finishes whatever activity getAct resolves at call time.
        getAct().finish();
    }

}
