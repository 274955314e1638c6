/*
 * Routes an Android activity's lifecycle, input and result callbacks to one of two page templates,
 * which are loaded by reflection from classes named after the app's package. attach builds a fresh
 * singleton bound to the activity and runs init, which loads both templates, registers a hook on
 * each and picks the current page. After that, every forwarding method hands its arguments to the
 * current page together with a ResultCallback that runs the activity's own default behaviour. The
 * weakly held context and the agent are kept on the same singleton for other code to read.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.base.ActivityBase;
import com.common.common.act.v2.base.ActivityDelegate;
import com.common.common.act.v2.base.LifecycleHooks;
import com.common.common.act.v2.callback.ActivityHook;
import com.common.common.act.v2.callback.ActivityListener;
import com.common.common.act.v2.callback.ActivityProvider;
import com.common.common.act.v2.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class ActLifecycleManager {
    /**
     * Replaced by every attach call, so an agent or context set on the earlier instance is not
     * carried over.
     */
    private static ActLifecycleManager instance;
    private Activity activity;
    /**
     * Held weakly so the manager does not keep the provider alive; getContext yields null once it
     * has been collected.
     */
    private WeakReference<ActivityProvider> contextRef;
    private ActivityListener agentHost;
    /**
     * Chosen once in init and never reassigned here; it is always the same object as either
     * startAct or gameAct.
     */
    private ActivityDelegate currentPage;
    /**
     * Both template fields hold the same objects loadAct returned; the casts in init throw
     * ClassCastException if a template does not implement ActivityBase or LifecycleHooks.
     */
    private ActivityBase startAct;
    private LifecycleHooks gameAct;

    private ActLifecycleManager() {}

    /**
     * Package-private, so only code in this package, such as the activity's onCreate, can bind an
     * activity and load the pages.
     */
    static void attach(Activity mActivity) {
        instance = new ActLifecycleManager();
        instance.activity = mActivity;
        instance.init();
    }

    /**
     * Creates an instance only when none exists; such an instance has no activity and no page
     * until attach runs.
     */
    public static ActLifecycleManager getInstance() {
        if (instance == null) {
            instance = new ActLifecycleManager();
        }
        return instance;
    }

    /**
     * Template names are the package name plus a fixed suffix, so package com.example.app loads
     * com.example.app.StartAct and com.example.app.GameAct.
     */
    public void init() {
        String pkgName = UserAppHelper.curApp().getPackageName();
        String startActName = pkgName + ".StartAct";
        ActivityDelegate startTemplate = loadAct(startActName);
        String gameActName = pkgName + ".GameAct";
        ActivityDelegate gameTemplate = loadAct(gameActName);
        this.startAct = (ActivityBase) startTemplate;
        this.gameAct = (LifecycleHooks) gameTemplate;
        // loadAct returns null for a missing or unloadable class, and casting null succeeds, so
        // this single check covers every load failure.
        if (this.startAct == null || this.gameAct == null) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }
        // An empty anonymous ActivityHook compiles only if the interface declares no abstract
        // method, so both hooks act purely through the interface's defaults.
        this.startAct.registerHook(new ActivityHook() {
        });
        this.gameAct.registerHook(new ActivityHook() {
        });
        // The template named by the attached activity's Intent is its page, the start template
        // otherwise. onAttachHook runs only after both hooks are registered and the page is set.
        String page = activity.getIntent().getStringExtra(UserApp.EXTRA_PAGE);
        // For example, an extra of com.example.app.GameAct selects the game template, while a
        // missing extra or any other string selects the start template.
        this.currentPage = gameActName.equals(page) ? gameTemplate : startTemplate;
        this.gameAct.onAttachHook();
    }

    /**
     * Like the forwarding methods below, this adds no logic of its own; the page decides whether
     * to call the callback's get, which runs the Activity default.
     */
    public void onConfigurationChanged(@NonNull Configuration newConfiguration, ResultCallback<Object> result) {
        this.getPage().setConfigChangeCallback(newConfiguration, result);
    }

    /**
     * The page's boolean is returned as is, which tells Android whether the event was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, ResultCallback<Boolean> result) {
        return this.getPage().onKeyDown(keyCode, event, result);
    }

    public void onResume(ResultCallback<Object> result) {
        this.getPage().setResumeCallback(result);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, ResultCallback<Object> result) {
        this.getPage().setRestoreCallback(savedInstanceState, result);
    }

    public ActivityListener getAgent() {
        return agentHost;
    }

    public ActivityDelegate getPage() {
        return this.currentPage;
    }

    public void onRestart(ResultCallback<Object> result) {
        this.getPage().setStartCallback(result);
    }

    /**
     * Requires an accessible no-argument constructor; the listed failures are printed and turned
     * into a null result rather than thrown.
     */
    ActivityDelegate loadAct(String className) {
        ActivityDelegate act = null;
        try {
            act = (ActivityDelegate) Class.forName(className).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
        }
        return act;
    }

    public void onPause(ResultCallback<Object> result) {
        this.getPage().setPauseCallback(result);
    }

    public boolean onGenericMotionEvent(MotionEvent event, ResultCallback<Boolean> result) {
        return this.getPage().setGenericTouchCallback(event, result);
    }

    public void onLowMemory(ResultCallback<Object> result) {
        this.getPage().setDestroyCallback(result);
    }

    public void onBackPressed(ResultCallback<Object> result) {
        this.getPage().setFocusCallback(result);
    }

    public void onSaveInstanceState(Bundle outState, ResultCallback<Object> result) {
        this.getPage().setBundleSaveCallback(outState, result);
    }

    public void onDestroy(ResultCallback<Object> result) {
        this.getPage().setRestartCallback(result);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ResultCallback<Object> result) {
        this.getPage().setPermissionCallback(requestCode, permissions, grantResults, result);
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void onTrimMemory(int level, ResultCallback<Object> result) {
        this.getPage().setRequestCallback(level, result);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, ResultCallback<Boolean> result) {
        return this.getPage().onKeyUp(keyCode, event, result);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ResultCallback<Object> result) {
        this.getPage().onActivityResult(requestCode, resultCode, data, result);
    }

    public boolean dispatchTouchEvent(MotionEvent event, ResultCallback<Boolean> result) {
        return this.getPage().setTouchEventCallback(event, result);
    }

    /**
     * Each call replaces the previous reference.
     */
    public void setContext(ActivityProvider context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void onNewIntent(Intent intent, ResultCallback<Object> result) {
        this.getPage().setNewIntentCallback(intent, result);
    }

    /**
     * Only when the start template is the page do the game template's pre- and post-create hooks
     * wrap the page's onCreate; when the game template is the page, neither hook runs and it gets
     * only its own onCreate.
     */
    public void onCreate(Bundle savedInstanceState, ResultCallback<Object> result) {
        if (gameAct != null && this.getPage() == startAct) {
            gameAct.onPreCreate(savedInstanceState);
        }
        this.getPage().onCreate(savedInstanceState, result);
        if (gameAct != null && this.getPage() == startAct) {
            gameAct.onPostCreate(savedInstanceState);
        }
    }

    public void setAgent(ActivityListener agent) {
        this.agentHost = agent;
    }

    public void onStop(ResultCallback<Object> result) {
        this.getPage().setStopCallback(result);
    }

    public ActivityProvider getContext() {
        return this.contextRef == null ? null : this.contextRef.get();
    }

    public void onStart(ResultCallback<Object> result) {
        this.getPage().setSaveStateCallback(result);
    }

    public boolean onTouchEvent(MotionEvent event, ResultCallback<Boolean> result) {
        return this.getPage().onTouchEvent(event, result);
    }
}
