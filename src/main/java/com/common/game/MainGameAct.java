package com.common.game;

import android.os.Bundle;

import com.common.common.act.v2.ActLifecycleManager;
import com.common.common.act.v2.base.LifecycleHooks;
import com.common.common.act.v2.callback.ResultCallback;
import com.common.common.statistic.StatisticHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game page: the manager's agent, so SDK callbacks reach the engine through it.
 */
public abstract class MainGameAct extends LifecycleHooks {

    /**
     * Keeps the keys of null arguments, so the engine gets them as null.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public void onAttachHook() {
        ActLifecycleManager.getInstance().setAgent(this);
    }

    /**
     * The game's create is part of the host's create work, so it runs before initialize.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState, final ResultCallback<Object> createCallback) {
        super.onCreate(savedInstanceState, new ResultCallback<Object>() {
            @Override
            public Object get() {
                createCallback.get();
                onCreate(savedInstanceState);
                return null;
            }
        });
    }

    /**
     * The game's create, once the host activity's onCreate ran.
     */
    public void onCreate(Bundle savedInstanceState) {
        StatisticHelper.initGameActivity(getAct());
    }

    public void commonCallbackByMap(String method, HashMap<String, Object> arg) {
        runOnEngine(method, gson.toJson(arg));
    }

    public void commonCallbackByList(String method, List<Map<String, String>> arr) {
        runOnEngine(method, gson.toJson(arr));
    }

    /**
     * Hands a script call (the callback's name and its arguments as JSON) to the engine.
     */
    protected abstract void runOnEngine(String method, String json);
}
