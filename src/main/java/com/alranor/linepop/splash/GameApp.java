/*
 * Application class that installs MultiDex when its base context is attached, then on create runs
 * the SafeDK hook before calling the base onCreate through a static helper and a private method.
 */
package com.alranor.linepop.splash;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.GameApp {

    public static void callSuperOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // SafeDK hook runs before the base application starts
        Logger.d("SafeDK|SafeDK: App> Lcom/alranor/linepop/splash/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        callSuperOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
