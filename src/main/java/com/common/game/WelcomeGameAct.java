/*
 * onInitialize records this page as the context of ActLifecycleManager, then starts the online
 * config fetch. The fetch's Boolean result picks which of the two abstract methods the subclass
 * gets called with.
 */
package com.common.game;

import com.common.common.act.v2.ActLifecycleManager;
import com.common.common.act.v2.base.ActivityBase;
import com.common.common.config.OnlineConfig;
import com.common.common.utils.ResultCallback;

/**
 * The start page: fetches the online config, then hands over to the game through initSuccess or initFail.
 */
public abstract class WelcomeGameAct extends ActivityBase {

    public abstract void initSuccess();

    public abstract void initFail();

    /**
     * Answers for the host activity that getAct returns, not for this object.
     */
    public boolean isFinishing() {
        return getAct().isFinishing();
    }

    @Override
    public void onInitialize() {
        // Set before the fetch starts, so code run by the fetch and its callback can already reach
        // this page.
        ActLifecycleManager.getInstance().setContext(this);
        OnlineConfig.fetch(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                // true continues into initSuccess; false goes to initFail.
                if (ok) {
                    initSuccess();
                } else {
                    initFail();
                }
            }
        });
    }
}
