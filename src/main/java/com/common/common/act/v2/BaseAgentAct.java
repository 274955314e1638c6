/*
 * Serves as the base class for activities, sending each overridden lifecycle, input and result
 * callback to the ActLifecycleManager singleton. Each override wraps its superclass call in a
 * ResultCallback, so the default Activity behaviour runs only if, and whenever, the current page
 * calls get. For boolean events the page's answer becomes the activity's answer. onCreate must
 * bind the manager before anything else, because every later override reaches the page through
 * getInstance. getResources is the one override that does not go through the manager; it pins the
 * font scale to 1 so text sizes ignore the system font setting.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.common.common.act.v2.callback.ResultCallback;

public class BaseAgentAct extends Activity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event parameter is not declared final, but it is effectively final, which is enough
        // for the anonymous class to capture it.
        return ActLifecycleManager.getInstance().dispatchTouchEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean get() {
                // Calls the superclass through BaseAgentAct.super, because a plain super inside
                // the anonymous class would refer to the callback's own superclass.
                return BaseAgentAct.super.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public Resources getResources() {
        // Called often by the framework, so a new configuration context is built on each call
        // whenever the scale differs from 1.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // For example, a user font scale of 1.3 is reset to 1 here, and with a density of 3.0
        // scaledDensity becomes 3.0 instead of 3.9.
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1; //设置默认值
            // The returned resources come from a context built with the changed configuration, so
            // sp-based text uses scale 1; scaledDensity is also set on the metrics of the
            // resources first fetched.
            Context newContext = this.createConfigurationContext(config);
            Resources newRes = newContext.getResources();
            metrics.scaledDensity = metrics.density * config.fontScale;
            res = newRes;
        }
        return res;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The activity result reaches the superclass only through the callback, so fragments and
        // other default handling see it only if the page calls get.
        ActLifecycleManager.getInstance().onActivityResult(requestCode, resultCode, data, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour, which usually finishes the activity, runs only when the page
        // calls get.
        ActLifecycleManager.getInstance().onBackPressed(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        ActLifecycleManager.getInstance().onConfigurationChanged(newConfig, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before getInstance: it replaces the singleton with one bound to this activity
        // and runs init, which picks the page from this activity's Intent and throws if the
        // templates cannot be loaded.
        ActLifecycleManager.attach(this);
        ActLifecycleManager.getInstance().onCreate(savedInstanceState, new ResultCallback<Object>() {
            @Override
            public Object get() {
                // Activity requires super.onCreate to be called, so the page has to call get or
                // Android throws a SuperNotCalledException.
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // As with the other lifecycle overrides, the superclass call is required by Android, so it
        // depends on the page calling get.
        ActLifecycleManager.getInstance().onDestroy(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        return ActLifecycleManager.getInstance().onGenericMotionEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean get() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning the page's value lets it consume a key, for example the back key, before the
        // Activity default sees it.
        return ActLifecycleManager.getInstance().onKeyDown(keyCode, event, new ResultCallback<Boolean>() {
            @Override
            public Boolean get() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return ActLifecycleManager.getInstance().onKeyUp(keyCode, event, new ResultCallback<Boolean>() {
            @Override
            public Boolean get() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onLowMemory() {
        ActLifecycleManager.getInstance().onLowMemory(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        ActLifecycleManager.getInstance().onNewIntent(intent, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    @Override
    protected void onPause() {
        ActLifecycleManager.getInstance().onPause(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    /**
     * The annotation limits callers to API 23 and above, where runtime permission results exist.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        ActLifecycleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    @Override
    protected void onRestart() {
        ActLifecycleManager.getInstance().onRestart(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        ActLifecycleManager.getInstance().onRestoreInstanceState(savedInstanceState, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        ActLifecycleManager.getInstance().onResume(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        // outState is filled by the superclass, which saves view state, only if the page calls
        // get; the page may also write its own entries into the same bundle.
        ActLifecycleManager.getInstance().onSaveInstanceState(outState, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    @Override
    protected void onStart() {
        // Forwards through the manager's onStart with the superclass call wrapped, like the other
        // lifecycle overrides.
        ActLifecycleManager.getInstance().onStart(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        ActLifecycleManager.getInstance().onStop(new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // If the page never calls get, the return value comes from the page alone and the Activity
        // default touch handling is skipped.
        return ActLifecycleManager.getInstance().onTouchEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean get() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onTrimMemory(final int level) {
        // The level is passed unchanged, so the page sees the same trim-memory constant Android
        // delivered.
        ActLifecycleManager.getInstance().onTrimMemory(level, new ResultCallback<Object>() {
            @Override
            public Object get() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }
}
